package com.dlsc.djt.util;

/**
 * Installed through UrlDisplayManager.setUrlDisplay and called by displayUrl.
 */
public interface UrlDisplay
{
    /**
     *<p>
     * Displays the document accessed via the specified url.
     *</p>
     */
    public void display(String urlName);
}
