/*
 * Loads three sprite sheets from one resource file. After skipping the header it reads three int
 * offsets, then for each sheet in the order backgrounds, main events, buttons it seeks to the
 * offset plus CONSTANTS.HEADER_SIZE and lets npSpriteSheet read from there.
 */
package com.ZalteBex.iPunch;

import android.util.Log;

public class UIAssets extends npResource
{
    public npSpriteSheet mBackgroundsSpriteSheet = null;
    public npSpriteSheet mMainEventsSpriteSheet = null;
    public npSpriteSheet mButtonsSpriteSheet = null;

    @Override
    protected boolean load() throws Exception {
        skipHeader();

        int pointerToTheBackgroundsSpriteSheet = mRAFFile.readInt();
        int pointerToTheMainEventsSpriteSheet = mRAFFile.readInt();
        int pointerToTheButtonsSpriteSheet = mRAFFile.readInt();

        // Offsets count from the end of the header, so HEADER_SIZE is added: an offset of 100
        // means file position 100 + HEADER_SIZE.
        mRAFFile.seek(pointerToTheBackgroundsSpriteSheet + CONSTANTS.HEADER_SIZE);
        mBackgroundsSpriteSheet = new npSpriteSheet();
        if (mBackgroundsSpriteSheet.load(mRAFFile) == false)
        {
            Log.e(CONSTANTS.APP_NAME, "UIAssets.load() > Failed to load the 'Backgrounds' spritesheet");
            // Returns at the first sheet that fails, leaving the fields for any later sheets null.
            return false;
        }

        mRAFFile.seek(pointerToTheMainEventsSpriteSheet + CONSTANTS.HEADER_SIZE);
        mMainEventsSpriteSheet = new npSpriteSheet();
        if (mMainEventsSpriteSheet.load(mRAFFile) == false)
        {
            Log.e(CONSTANTS.APP_NAME, "UIAssets.load() > Failed to load the 'MainEvents' spritesheet");
            return false;
        }

        mRAFFile.seek(pointerToTheButtonsSpriteSheet + CONSTANTS.HEADER_SIZE);
        mButtonsSpriteSheet = new npSpriteSheet();
        if (mButtonsSpriteSheet.load(mRAFFile) == false)
        {
            Log.e(CONSTANTS.APP_NAME, "UIAssets.load() > Failed to load the 'Buttons' spritesheet");
            return false;
        }

        return true;
    }
}
