/*
 * Serializable stage entry. stageId, checked and selfFlag have getters only, while name, areaId
 * and the amount bounds also have setters, so an edit can change the name, area and range but not
 * the stage id or selection state.
 */
package com.cyvonex.entity.auth;

import java.io.Serializable;

/**
 * 投资阶段：areaId 为阶段 id，金额单位万；checked 为 "1" 表示已选。
 */
public class InvestStage implements Serializable {
    public String stageId;
    public String checked;
    public String selfFlag;
    public String name;
    public String areaId;
    /**
     * Both bounds are strings; nothing here checks that min is not above max.
     */
    public String minAmount;
    public String maxAmount;

    public String getStageId() {
        return stageId;
    }

    public String getChecked() {
        return checked;
    }

    public String getSelfFlag() {
        return selfFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }
}
