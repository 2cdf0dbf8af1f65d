/*
 * Search result created through its four-argument constructor. It has no setters, so its values
 * are fixed once built.
 */
package com.tortano.ui.bean.home;

import com.tortano.http.gson.GsonUtil;

/**
 * 搜索结果条目：分类、关键字、内容与跳转地址
 */
public class SearchResultBean {

    private String type;
    private String keyword;
    private String content;
    private String url;

    /**
     * Arguments are taken in the order type, keyword, content, url. Any of them may be null, and
     * the matching getter then returns "".
     */
    public SearchResultBean(String type, String keyword, String content, String url) {
        this.type = type;
        this.keyword = keyword;
        this.content = content;
        this.url = url;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
