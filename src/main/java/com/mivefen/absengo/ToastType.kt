/*
 * Names the three kinds a toast can have: success, error and info.
 */
package com.mivefen.absengo

enum class ToastType {
    SUCCESS,
    ERROR,
    INFO
}
