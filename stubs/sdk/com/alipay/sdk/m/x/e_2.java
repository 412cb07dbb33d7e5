// Stand-in for an Alipay SDK internal task type (not served), run by app/dialog/CallbackStack.
package com.alipay.sdk.m.x;

public interface e_2 {
  void c();
}
