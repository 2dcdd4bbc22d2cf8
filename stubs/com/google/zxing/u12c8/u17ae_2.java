// Obfuscated zxing name used by ZxingCaptureActivity: u12c8.u17ae_2 = com.google.zxing.qrcode.QRCodeReader
// of the real zxing core 3.5.
package com.google.zxing.u12c8;

import com.google.zxing.qrcode.QRCodeReader;

public class u17ae_2 extends QRCodeReader { }
