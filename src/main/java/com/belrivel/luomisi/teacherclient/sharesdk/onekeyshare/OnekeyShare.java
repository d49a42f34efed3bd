/*
 * Shares a title, text and link through the system share chooser as plain text. The setters store
 * values that show later joins, and only title, text and url reach the shared message.
 */
package com.belrivel.luomisi.teacherclient.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 一键分享：show 时用系统分享面板发出标题、正文和链接（纯文本）
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        StringBuilder body = new StringBuilder();
        // Non-empty parts are joined by newlines with no leading one; for example, title "A",
        // empty text and url "u" give "A\nu".
        for (String s : new String[]{title, text, url}) {
            if (!TextUtils.isEmpty(s))
                body.append(body.length() > 0 ? "\n" : "").append(s);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        // The title is used both as the subject extra and as the chooser heading.
        context.startActivity(Intent.createChooser(send, title));
    }
}
