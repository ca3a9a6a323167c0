package com.dlsc.djt.util;

/**
 * Installed through DjtUtil.setURLDisplay and called by displayURL.
 */
public interface DjtURLDisplay
{
    /**
     *<p>
     * Displays the document accessed via the specified url.
     *</p>
     */
    public void displayURL(String urlName);
}
