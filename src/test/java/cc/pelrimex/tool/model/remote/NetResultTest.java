/*
 * Checks that a plain Gson, with no adapters registered, reads the backend's envelope into
 * NetResult and NetResultListData. Both spellings of code and message must therefore be mapped by
 * those classes themselves.
 */
package cc.pelrimex.tool.model.remote;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

/** The backend's envelope: {code|result, msg|message, data}, with data.list for lists. */
public class NetResultTest {
    private final Gson gson = new Gson();

    @Test
    public void readsEitherNameOfCodeAndMessage() {
        // One envelope uses result and msg, the other uses code and message with no data; both
        // fill the same getters.
        NetResult<String> a = gson.fromJson("{\"result\":501000,\"msg\":\"ok\",\"data\":\"x\"}",
                new TypeToken<NetResult<String>>() {}.getType());
        NetResult<String> b = gson.fromJson("{\"code\":40001,\"message\":\"bad\"}",
                new TypeToken<NetResult<String>>() {}.getType());
        assertEquals(Integer.valueOf(501000), a.getCode());
        assertEquals("ok", a.getMsg());
        assertEquals("x", a.getData());
        assertEquals(Integer.valueOf(40001), b.getCode());
        assertEquals("bad", b.getMsg());
    }

    @Test
    public void readsTheListUnderData() {
        // The list inside data is read back through getListData, in the order it was sent.
        NetResultListData<java.util.List<Integer>> r = gson.fromJson("{\"code\":501000,\"data\":{\"list\":[3,1,2]}}",
                new TypeToken<NetResultListData<java.util.List<Integer>>>() {}.getType());
        assertEquals(java.util.Arrays.asList(3, 1, 2), r.getData().getListData());
    }
}
