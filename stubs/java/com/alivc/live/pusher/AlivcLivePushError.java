package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcLivePushError (not served): the error handed to
// AlivcLivePushErrorListener. The stand-in pusher sends nothing, so it raises none.
public class AlivcLivePushError {
}
