// Stand-in for the vivo account (sign-in) service's exit callback: the service is not rebuilt here.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
