// Stand-in for the vivo ads service (ads are not rebuilt here): a type the app declares and never fills.
package com.vivo.mobilead.unified.base.view;

public class NativeVideoView {
}
