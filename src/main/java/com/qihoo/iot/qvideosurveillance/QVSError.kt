/*
 * Each constant sets its own code and message from `QVSConstant` in its body's `init` block.
 * `code()` and `msg()` read them back. The setters are protected, so values are fixed per
 * constant.
 */
package com.qihoo.iot.qvideosurveillance

/**
 * SDK错误码
 */
enum class QVSError {

    INIT {
        init {
            setCode(ERROR_CODE_MUST_INIT)
            setMsg(ERROR_MSG_MUST_INIT)
        }
    },
    AUTH_MODE {
        init {
            setCode(ERROR_CODE_NULL_AUTH_MODE)
            setMsg(ERROR_MEG_NULL_AUTH_MODE)
        }
    },
    UNKNOW {
        init {
            setCode(ERROR_CODE_UNKNOW)
            setMsg(ERROR_MSG_UNKNOW)
        }
    };

    private var code = 0
        set
    /**
     * `lateinit`: reading `msg` before `setMsg` throws. All three constants shown call `setMsg` in
     * their `init` block.
     */
    private lateinit var msg: String
        set

    fun code(): Int {
        return code
    }

    protected fun setCode(code: Int) {
        this.code = code
    }

    fun msg(): String {
        return msg
    }

    protected fun setMsg(msg: String) {
        this.msg = msg
    }
}
