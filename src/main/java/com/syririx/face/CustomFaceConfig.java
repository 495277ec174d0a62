/*
 * Holds static face-liveness settings and pushes them into the face SDK's shared FaceConfig.
 * setFaceConfig first rebuilds the action list. It then loads quality thresholds for qualityLevel
 * through QualityConfigManager and copies them, along with fixed capture values, into the config.
 * Finally it hands the config back to FaceSDKManager. The static flags are read only during that
 * call, so a change takes effect on the next setFaceConfig.
 */
package com.syririx.face;

import android.content.Context;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.syririx.face.manager.QualityConfigManager;
import com.syririx.face.model.QualityConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomFaceConfig {
    /**
     * 百度人脸识别授权信息：API_KEY、SECRET_KEY、License ID 及 License 文件名
     */

    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
    public static String licenseID = "YOUR_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android"; // assets目录下License文件名

    /**
     * 活体动作列表
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList();

    /**
     * 是否开启动作活体/静默活体  true => 动作活体  false =>静默活体
     */
    public static boolean isActionLive = true;

    /**
     * 是否开启提示音
     */
    public static boolean isOpenSound = true;

    /**
     * 检测动作是否随机检测
     */
    public static boolean isLivenessRandom = false;


    /**
     * 质量检测等级
     */
    public static int qualityLevel = 0;


    /**
     * Returns false when the manager yields no config for the level; in that case no thresholds
     * are applied, although livenessList has already been reset. Returns true after the config is
     * written back.
     */
    public static boolean setFaceConfig(Context context) { // 根据质量等级获取相应的质量值
        addActionLive();
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        QualityConfigManager qualityConfigManager = QualityConfigManager.getInstance();
        // qualityLevel is 0 unless a caller changes the static field first.
        qualityConfigManager.readQualityFile(context.getApplicationContext(), qualityLevel);
        QualityConfig config = qualityConfigManager.getConfig();
        if (config == null) {
            return false;
        }
        faceConfig.setBlurnessValue(config.getBlur());
        faceConfig.setBrightnessValue(config.getMinIllum());
        faceConfig.setBrightnessMaxValue(config.getMaxIllum());
        faceConfig.setOcclusionLeftEyeValue(config.getLeftEyeOcclusion());
        faceConfig.setOcclusionRightEyeValue(config.getRightEyeOcclusion());
        faceConfig.setOcclusionNoseValue(config.getNoseOcclusion());
        faceConfig.setOcclusionMouthValue(config.getMouseOcclusion());
        faceConfig.setOcclusionLeftContourValue(config.getLeftContourOcclusion());
        faceConfig.setOcclusionRightContourValue(config.getRightContourOcclusion());
        faceConfig.setOcclusionChinValue(config.getChinOcclusion());
        faceConfig.setHeadPitchValue(config.getPitch());
        faceConfig.setHeadYawValue(config.getYaw());
        faceConfig.setHeadRollValue(config.getRoll());
        // From here down the values are fixed and do not depend on the quality level.
        faceConfig.setMinFaceSize(200);
        faceConfig.setNotFaceValue(0.6f);
        faceConfig.setEyeClosedValue(0.7f);
        faceConfig.setCacheImageNum(3);
        faceConfig.setLivenessTypeList(livenessList);
        faceConfig.setLivenessRandom(isLivenessRandom);
        faceConfig.setSound(isOpenSound);
        faceConfig.setScale(1.0f);
        // Crop size is width 480 by height 640, so the crop is taller than it is wide.
        faceConfig.setCropHeight(640);
        faceConfig.setCropWidth(480);
        faceConfig.setEnlargeRatio(1.5f);
        // A secType of 0 makes FaceLivenessExpActivity upload getBase64() rather than
        // getSecBase64().
        faceConfig.setSecType(0);
        // Written as 15 * 1000, i.e. 15000.
        faceConfig.setTimeDetectModule(15 * 1000);
        faceConfig.setFaceFarRatio(0.4f);
        faceConfig.setFaceClosedRatio(1.0f);
        // 设置以上参数
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
        return true;
    }

    /**
     * 设置检测的活体动作
     */
    private static void addActionLive() {
        // Clearing first means each call ends with exactly three actions in this order: Eye,
        // Mouth, HeadRight.
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadRight);
    }
}
