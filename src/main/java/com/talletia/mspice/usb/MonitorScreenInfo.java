/*
 * Picks a monitor resolution from an array of EDID flags. Each positive entry at index i adds the
 * fixed resolution for i to a list, and the first one in the list becomes current, with 1920x1080
 * as the fallback when none applies. Callers may replace it through setResolution, while getWidth
 * and getHeight read it and the screen count is always one.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

import java.util.ArrayList;

/**
 * Displays screen information corresponding to edid information
 *
 */
public class MonitorScreenInfo implements ScreenInfo
{
    private static final String LOG_TAG = "MonitorScreenDensity";
    
    public static final int DEFAULT_WIDTH = 1920;
    public static final int DEFAULT_HEIGHT = 1080;
    
    /**
     * Candidates in flag-index order, filled only by loadFromEdids during construction.
     */
    private ArrayList<Resolution> resolutions = new ArrayList<Resolution>();
    
    /**
     * Non-null after the constructor, since both constructor branches assign it and setResolution
     * ignores null.
     */
    private Resolution currentResolution;
    
    public MonitorScreenInfo(int[] edidInfo)
    {
        super();
        loadFromEdids(edidInfo);
        if (!selectFirstResolution())
        {
            // always make currentResolution to be not null
            currentResolution = new Resolution(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            Logcat.d(LOG_TAG, "default resolution! no resolution is reasonable!");
        }
    }
    
    /**
     * Maps a flag position to a fixed width and height, so index 2 gives 1920x1080 and index 12
     * gives 1366x768; any index outside 0 to 12 yields null.
     */
    private Resolution resolutionForIndex(int index)
    {
        Resolution resolution = null;
        switch (index)
        {
            case 0:
                resolution = new Resolution(2560, 1600);
                break;
                
            case 1:
                resolution = new Resolution(2560, 1440);
                break;
                
            case 2:
                resolution = new Resolution(1920, 1080);
                break;
                
            case 3:
                resolution = new Resolution(1680, 1050);
                break;
                
            case 4:
                resolution = new Resolution(1600, 900);
                break;
                
            case 5:
                resolution = new Resolution(1440, 900);
                break;
                
            case 6:
                resolution = new Resolution(1360, 768);
                break;
                
            case 7:
                resolution = new Resolution(1280, 1024);
                break;
                
            case 8:
                resolution = new Resolution(1280, 800);
                break;
    
            case 9:
                resolution = new Resolution(1280, 720);
                break;
                
            case 10:
                resolution = new Resolution(1024, 768);
                break;
    
            case 11:
                resolution = new Resolution(800, 600);
                break;
                
            case 12:
                resolution = new Resolution(1366, 768);
                break;
                
            default:
                break;
        }
        
        return resolution;
    }
    
    /**
     * A null array leaves the list empty. For example flags {0, 0, 5, 1} add 1920x1080 and then
     * 1680x1050, in that order; positive entries past index 12 add nothing because
     * resolutionForIndex returns null for them.
     */
    private void loadFromEdids(int[] edids)
    {
        if (null == edids)
        {
            Logcat.d(LOG_TAG, "edids == null, return");
            return;
        }
        for (int i = 0; i < edids.length; i++)
        {
            if (edids[i] > 0)
            {
                Resolution resolution = resolutionForIndex(i);
                if (resolution != null)
                {
                    resolutions.add(resolution);
                }
            }
        }
    }
    
    /**
     * Returns false on an empty list so the constructor applies the default; with flags {0, 0, 5,
     * 1} it makes 1920x1080 current.
     */
    private boolean selectFirstResolution()
    {
        boolean result = false;
        int size = resolutions.size();
        if (size > 0)
        {
            Resolution resolution = resolutions.get(0);
            if (resolution != null)
            {
                currentResolution = resolution;
                result = true;
            }
        }
        return result;
    }
    
    @Override
    public int getWidth()
    {
        return currentResolution.getWidth();
    }
    
    /**
     * A null argument is ignored, so the current resolution stays non-null.
     */
    public void setResolution(Resolution res)
    {
        if (res != null)
        {
            this.currentResolution = res;
        }
    }
    
    @Override
    public int getHeight()
    {
        return currentResolution.getHeight();
    }
    
    @Override
    public int getScreenCount()
    {
        return 1;
    }

}
