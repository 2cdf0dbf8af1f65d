/*
 * Plain holder for the two strings parsed from the driver JSON. The getters return the fields as
 * parsed, so a missing key gives null.
 */
package com.tortano.ui.view.iflytek;

/**
 * 虚拟人驱动协议文件的内容：播报文本 text 和动作指令 ctrl_w，由 Gson 从 JSON 解析
 */
public class InputData {

    private String text;
    private String ctrl_w;

    public String getText() {
        return text;
    }

    public String getCtrl_w() {
        return ctrl_w;
    }

    @Override
    public String toString() {
        return "InputData{text='" + text + "', ctrl_w='" + ctrl_w + "'}";
    }
}
