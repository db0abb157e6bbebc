// Stand-in for authlib's GameProfile (not served).
package com.mojang.authlib;

import java.util.*;

public record GameProfile(UUID getId, String getName) {
}
