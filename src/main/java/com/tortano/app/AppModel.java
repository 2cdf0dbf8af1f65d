package com.tortano.app;

/**
 * model 基类（请求的公共部分在 AbsModel）
 */
public class AppModel {
}
