package com.ZalteBex.iPunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ZalteBex.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest
{
	@Test
	public void startUpInflatesTheLayoutAndCreatesTheSceneManager() throws Exception
	{
		Phone phone = new Phone();
		phone.switchOn();
		assertTrue(phone.mActivity.findViewById(R.id.scene_manager_view) instanceof iPunchSceneManagerView);
		assertNotNull(phone.mActivity.findViewById(R.id.adlayout));
		assertTrue(npDisplay.instance().getSceneManager() instanceof iPunchSceneManager);
	}
}
