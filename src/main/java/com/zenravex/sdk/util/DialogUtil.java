/*
 * Holds a private class-name constant and defines no methods.
 */
package com.zenravex.sdk.util;

/**
 * 提示框.
 */
public class DialogUtil {
    private static final String CLASS_NAME = DialogUtil.class.getSimpleName();
    
}
