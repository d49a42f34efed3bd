/*
 * Base that the request classes extend. It points them at ConnUrl.SERVER and applies @HttpSecret
 * with all set. Each instance gets one DESede/CBC/PKCS7Padding object, used as both request and
 * response secret.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.secret.SecretAESDESede;

@HttpServer(ConnUrl.SERVER)
@HttpSecret(key = "key", all = true)
public class BasePost<T> extends AsyPost<T> {
    public BasePost(AsyCallBack<T> back) {
        super(back);
        SECRET_REQUEST = SECRET_RESPONSE = new SecretAESDESede("YOUR_DESEDE_KEY", "YOUR_DESEDE_IV", "DESede/CBC/PKCS7Padding");
    }
}
