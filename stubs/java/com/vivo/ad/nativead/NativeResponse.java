// Stand-in for the vivo ads service (ads are not rebuilt here): a type the app declares and never fills.
package com.vivo.ad.nativead;

public interface NativeResponse {
}
