package com.dravelio.ring.user.account.avatar;

import com.yalantis.ucrop.UCropActivity;

/**
 * The app's own crop screen for avatars; the avatar screens send UCrop's intent here, and it
 * crops as UCropActivity does.
 */
public class ProfileUCropActivity extends UCropActivity {
}
