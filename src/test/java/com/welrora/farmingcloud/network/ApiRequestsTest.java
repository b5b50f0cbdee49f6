package com.welrora.farmingcloud.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.exception.ApiException;
import com.welrora.farmingcloud.model.AreaListModel;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.network.request.AreaParams;
import com.welrora.farmingcloud.network.request.LoginParams;
import com.welrora.farmingcloud.util.SignatureUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    /**
     * A single slot used by await. It is reset before each call so an earlier answer cannot
     * satisfy the next wait.
     */
    private final Object[] result = new Object[1];

    @Before
    public void startServer() {
        TestApi.server();
    }

    private Object await(Observable<?> call) {
        result[0] = null;
        // A null value is stored as the string null, so await still sees an answer instead of
        // timing out.
        call.subscribe(value -> result[0] = value == null ? "null" : value, error -> result[0] = error);
        TestApi.await(() -> result[0] != null);
        return result[0];
    }

    private static String md5(String text) throws Exception {
        // Padded to 32 hex digits because BigInteger drops leading zeros. A digest starting with
        // byte 0x0a would otherwise print one digit short.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signsTheCommandWithTheValuesInKeyOrderAndLeavesNullsOut() throws Exception {
        Map<String, Object> login = LoginParams.buildLoginParams("farmer", "123456");
        Map<String, Object> params = (Map<String, Object>) login.get("params");
        // The signed text is the command, then the values in key order (123456, then 2, then
        // farmer), then ts and a fixed suffix.
        assertEquals(md5("login123456" + "2" + "farmer" + login.get("ts") + "security"), params.get("verify"));

        Map<String, Object> area = AreaParams.buildAreaParams(null);
        // A null area id leaves its value out of the text entirely, so only the command, ts and
        // suffix are hashed.
        assertEquals(md5("getArea" + area.get("ts") + "security"), ((Map<String, Object>) area.get("params")).get("verify"));
        // signText is plain MD5 of the given text in the same 32-digit hex form.
        assertEquals(md5("uploadFile1234567security"), SignatureUtils.signText("uploadFile1234567security"));
    }

    @Test
    public void aSuccessfulReplyGivesItsBodyAsTheModel() {
        UserInfoModel user = (UserInfoModel) await(ApiRequests.getData(LoginParams.buildLoginParams("farmer", "123456"), UserInfoModel.class));
        assertEquals("1001", user.getUserid());
        assertEquals("济南市", user.getLocation().getCity().getAreaName());

        AreaListModel provinces = (AreaListModel) await(ApiRequests.getData(AreaParams.buildAreaParams("0"), AreaListModel.class));
        // Reads index 1, so the province list must hold at least two entries.
        assertEquals("山东省", provinces.getLocationInfos().get(1).getAreaName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedReplyOrABadSignatureGivesAnApiExceptionWithTheServersMessage() {
        Object wrong = await(ApiRequests.getData(LoginParams.buildLoginParams("farmer", "wrong"), UserInfoModel.class));
        assertTrue(wrong instanceof ApiException);
        assertEquals("密码错误", ((ApiException) wrong).getMessage());

        // Changing a value after signing leaves verify stale, so the server rejects the request
        // with its signature message.
        Map<String, Object> tampered = LoginParams.buildLoginParams("farmer", "123456");
        ((Map<String, Object>) tampered.get("params")).put("username", "someone");
        // Uses the one-argument getData, and the answer is cast straight to ApiException.
        assertEquals("签名错误", ((ApiException) await(ApiRequests.getData(tampered))).getMessage());
    }
}
