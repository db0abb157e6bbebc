// Stand-in for authlib's ProfileResult (not served).
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.*;

public record ProfileResult(GameProfile profile) {
}
