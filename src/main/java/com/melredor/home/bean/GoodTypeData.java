/*
 * Response wrapper extending ResBase whose datas list Gson fills from the JSON field "list".
 */
package com.melredor.home.bean;

import com.google.gson.annotations.SerializedName;
import com.syririx.entity.ResBase;

import java.util.List;

public class GoodTypeData extends ResBase {

    @SerializedName("list")
    private List<RecommendGoodData> datas;

    public List<RecommendGoodData> getDatas() {
        return datas;
    }

    public void setDatas(List<RecommendGoodData> datas) {
        this.datas = datas;
    }
}
