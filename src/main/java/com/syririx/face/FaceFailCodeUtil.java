/*
 * Maps numeric failure codes from identity verification to user-facing messages. The map is filled
 * once per instance in the constructor, and the shown code only reads it afterwards through
 * getCodeMessage. Two codes, 216601 and 222022, share the same text.
 */
package com.syririx.face;

import java.util.HashMap;

/******************
 *
 * 人脸识别认证失败码
 *
 ********************/
public class FaceFailCodeUtil {

    private HashMap<Integer, String> map = new HashMap();

    public FaceFailCodeUtil() {
        init();
    }

    private void init() {
        map.put(222350, "公安网图片不存在或质量过低");
        map.put(222351, "身份证号与姓名不匹配或该身份证号不存在");
        map.put(222352, "身份证名字格式错误");
        map.put(222353, "身份证号码格式错误");
        map.put(222354, "公安库里不存在此身份证号");
        map.put(222355, "身份证号码正确，公安库里没有对应的照片");
        map.put(222356, "验证的人脸图片质量不符合要求");
        map.put(222360, "身份证号码或名字非法");
        map.put(222361, "公安服务连接失败");

        map.put(216600, "输入身份证格式错误");
        map.put(216601, "身份证号和名字匹配失败");
        map.put(222022, "身份证号和名字匹配失败");
    }

    /**
     * Returns null for any code that is not mapped, including 0. The activity falls back to a
     * generic notice in that case.
     */
    public String getCodeMessage(int code) {
        return map.get(code);
    }

}
