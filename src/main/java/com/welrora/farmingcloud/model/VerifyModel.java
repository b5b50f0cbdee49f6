package com.welrora.farmingcloud.model;

/**
 * getCode's reply: the code itself comes by SMS, so the body carries nothing the app reads.
 */
public class VerifyModel {
}
