// Stand-in for authlib's sign-in session service (not served; no network): answers a profile for any UUID.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.*;
import com.mojang.authlib.yggdrasil.*;
import java.util.*;

public class MinecraftSessionService {
	/**
	 * Never null here; authlib's service returns null for an unknown profile.
	 */
	public ProfileResult fetchProfile(UUID profileId, boolean requireSecure) { return new ProfileResult(new GameProfile(profileId, "")); }
}
