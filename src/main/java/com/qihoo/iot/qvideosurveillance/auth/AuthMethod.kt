/*
 * Turns a chosen login method into a JSON string for a request parameter. Each constant is one
 * shared instance, so credentials set on its token, q or t fields stay in place for every later
 * caller until they are overwritten.
 */
package com.qihoo.iot.qvideosurveillance.auth

import org.json.JSONObject

enum class AuthMethod {
    QTAUTH {
        override fun getRequestParameter(): String {
            val json = JSONObject()
            json.put("Q", q)
            json.put("T", t)
            return json.toString()
        }

        override fun toString(): String {
            return "QTAUTH"
        }
    },
    TAUTH_360 {
        override fun getRequestParameter(): String {
            val json = JSONObject()
            json.put("TOKEN", token)
            return json.toString()
        }

        override fun toString(): String {
            return "TAUTH_360"
        }
    },
    QIDAUTH {
        override fun getRequestParameter(): String {
            val json = JSONObject()
            json.put("qid", token)
            return json.toString()
        }
    },
    OPENIDAUTH {
        override fun getRequestParameter(): String {
            val json = JSONObject()
            json.put("openid", token)
            return json.toString()
        }
    };

    /**
     * Must be assigned before getRequestParameter is called on TAUTH_360, QIDAUTH or OPENIDAUTH,
     * or reading it throws UninitializedPropertyAccessException; QTAUTH reads q and t instead.
     */
    lateinit var token: String
    lateinit var q: String
    lateinit var t: String
    abstract fun getRequestParameter(): String

}
