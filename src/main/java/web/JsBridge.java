/*
 * Callback that ImoocJsInterface invokes on its Handler's thread when page script asks to close.
 */
package web;

public interface JsBridge {
    void colseTheShop();
}
