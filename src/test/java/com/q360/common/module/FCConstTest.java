/*
 * Maps error codes to text through FCConst.ErrorMessages.getErrorMessage with the application
 * context: 1002, 2006 and -17 each get their own string resource, the unlisted code 4242 falls
 * back to fc_service_error, and a null context yields the empty string.
 */
package com.q360.common.module;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.q360.fastconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Error code to message: known codes get their text, codes sharing a cause share it, others the generic one. */
@RunWith(RobolectricTestRunner.class)
public class FCConstTest {

    @Test
    public void errorCodesMapToTheirMessages() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.BIND_WIFI_PASSWORD_ERROR_CODE), FCConst.ErrorMessages.getErrorMessage(context, 1002));
        assertEquals(context.getString(R.string.AP_BIND_TIME_OUT), FCConst.ErrorMessages.getErrorMessage(context, 2006));
        assertEquals(context.getString(R.string.NOT_FIND_DEVICE_MATCH_MODE), FCConst.ErrorMessages.getErrorMessage(context, -17));
        assertEquals(context.getString(R.string.fc_service_error), FCConst.ErrorMessages.getErrorMessage(context, 4242));
        // With no context no resource can be read, so even the known code 1002 must give an empty
        // string.
        assertEquals("", FCConst.ErrorMessages.getErrorMessage(null, 1002));
    }
}
