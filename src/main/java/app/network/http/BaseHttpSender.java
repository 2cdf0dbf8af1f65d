/*
 * Gives subclasses one-call helpers that build an HttpRequest from a relative path plus an
 * optional body or query map, then start it asynchronously. Every result comes back through the
 * HttpCallback.
 */
package app.network.http;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseHttpSender {


    /**
     * Goes through HttpRequest.postJson, which HttpRequest forwards to HttpManager.deleteRequest.
     * The result is an HTTP DELETE with a JSON body.
     */
    public void sendDeleteRequest(String url, JSONObject body, HttpCallback listener) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.path(url).setBody(body).build().postJson(listener);
    }

    public void sendGetRequest(String url, HttpCallback listener) {
        new HttpRequest.Builder().path(url).build().getRequest(listener);
    }

    public void sendPostRequest(String path, JSONObject body, HttpCallback listener) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.path(path).setBody(body).build().postWithBodyType(listener);
    }

    public void sendPutRequest(String url, HttpCallback listener) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.path(url).build().putRequest(listener);
    }

    /**
     * Each map entry is added as a URL query parameter by HttpManager.buildUrlRequest.
     */
    public void sendGetRequest(String url, Map<String, String> param, HttpCallback listener) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.path(url).setQueryParams(param).build().getRequest(listener);
    }

    public void sendPutRequest(String url, JSONObject body, HttpCallback listener) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.path(url).setBody(body).build().putRequest(listener);
    }

    /**
     * Passing BodyType.STREAM switches the body to a multipart file upload built from fileName and
     * filePath in the JSON.
     */
    public void sendPostRequest(String url, JSONObject body, HttpRequest.BodyType bodyType,
                                   HttpCallback listener) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.path(url).setBody(body).setBodyType(bodyType).build().postWithBodyType(listener);
    }

}
