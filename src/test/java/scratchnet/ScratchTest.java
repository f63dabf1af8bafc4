package scratchnet;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.dravelio.ring.user.account.model.*;
import org.junit.Test;
import java.util.*;
import api.ApiManager;
import okhttp3.*;
import stubs.server.LocalServer;

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
public class ScratchTest {
    static RequestBody json(Object o) { return RequestBody.create(new Gson().toJson(o), MediaType.get("application/json")); }
    @Test public void flow() throws Exception {
        LocalServer server = LocalServer.start();
        api.ApiService s = ApiManager.getInstance().getApiService();
        NetGetResultEntity c = s.GetCaptcha().blockingFirst();
        assertTrue(c.getImg().startsWith("data:image/png;base64,"));
        Map<String,Object> m = new LinkedHashMap<>();
        m.put("email","a@b.org"); m.put("key","register"); m.put("captcha", server.account.captchaText(c.getKey())); m.put("captcha_key", c.getKey());
        assertEquals(0, s.SendEmailCode(json(m)).blockingFirst().getCode());
        m.clear(); m.put("email","a@b.org"); m.put("password","pw1234a"); m.put("code", server.account.lastMailedCode("a@b.org")); m.put("name","A");
        assertEquals(0, s.EmailRegisterByPassword(json(m)).blockingFirst().getCode());
        m.clear(); m.put("email","a@b.org"); m.put("password","pw1234a");
        NetResultEntity<UserLoginInfoEntity> l = s.EmailLoginByPassword(json(m)).blockingFirst();
        assertEquals(0, l.getCode());
        String t = l.getData().getToken();
        NetResultEntity<UserLoginInfoEntity> i = s.getUserInfo("Bearer "+t).blockingFirst();
        assertEquals("A", i.getData().getNickname());
        MultipartBody.Part p = MultipartBody.Part.createFormData("avatar","x.jpg", RequestBody.create(new byte[]{1,2,3}, MediaType.get("image/*")));
        assertEquals(0, s.UploadUserAvatar("Bearer "+t, p).blockingFirst().getCode());
        i = s.getUserInfo("Bearer "+t).blockingFirst();
        System.out.println(i.getData().getAvatar());
        assertEquals(3, new OkHttpClient().newCall(new Request.Builder().url(i.getData().getAvatar()).build()).execute().body().bytes().length);
        try { s.Logout("Bearer nope").blockingFirst(); fail(); } catch (Exception e) { System.out.println(e.getMessage()); assertTrue(e.getMessage().contains("401")); }
    }
}
