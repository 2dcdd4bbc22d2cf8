// Stand-in for vivo's push SDK: the result of a push action.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
