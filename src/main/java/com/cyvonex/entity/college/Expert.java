/*
 * Read-only search-result bean for an expert; its id field is epId, whereas the other
 * search-result beans in this package call their id mid.
 */
package com.cyvonex.entity.college;

/**
 * 搜索结果中的一位专家（search_type 1）
 */
public class Expert {
    public String epId;
    public String realName;
    public String expertPhoto;
    public String topicTitle;

    public String getEpId() {
        return epId;
    }

    public String getRealName() {
        return realName;
    }

    public String getExpertPhoto() {
        return expertPhoto;
    }

    public String getTopicTitle() {
        return topicTitle;
    }
}
