/*
 * A checked exception that carries only a caller-supplied message, with no cause attached.
 */
package com.dalbevel.market.baidu.tool;

/**
 * 异常信息：应用签名信息获取异常！
 */
public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
