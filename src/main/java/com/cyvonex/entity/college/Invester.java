/*
 * Read-only search-result bean for an investor, filled through public fields. invesType is kept as
 * a string, so checks against it compare strings rather than numbers; companyId and company are
 * separate fields that nothing keeps consistent.
 */
package com.cyvonex.entity.college;

/**
 * 搜索结果中的一位投资人（search_type 4）：invesType 1 为机构投资人，2 为个人投资人
 */
public class Invester {
    public String mid;
    public String companyId;
    public String invesType;
    public String name;
    public String photo;
    public String company;

    public String getMid() {
        return mid;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getInvesType() {
        return invesType;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCompany() {
        return company;
    }
}
