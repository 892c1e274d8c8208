/*
 * Read-only search-result bean with id, name and photo, filled through its public fields; it has
 * no setters.
 */
package com.cyvonex.entity.college;

/**
 * 搜索结果中的一个股东（search_type 5），mid 为其用户 id
 */
public class CompanySearch {
    public String mid;
    public String name;
    public String photo;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
