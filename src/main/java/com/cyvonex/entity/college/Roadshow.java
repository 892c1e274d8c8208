/*
 * Read-only search-result bean for a roadshow, filled through its public fields. It holds two ids
 * side by side, mid and projectId. investmentStages is a single string here, not a list as in the
 * auth entities.
 */
package com.cyvonex.entity.college;

/**
 * 搜索结果中的一个路演（search_type 3）
 */
public class Roadshow {
    public String mid;
    public String projectId;
    public String type;
    public String title;
    public String company;
    public String userPic;
    public String info;
    public String introduce;
    public String investmentStages;

    public String getMid() {
        return mid;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getInfo() {
        return info;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getInvestmentStages() {
        return investmentStages;
    }
}
