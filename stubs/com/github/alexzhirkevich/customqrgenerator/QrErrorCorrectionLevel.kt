// Stand-in for custom-qr-generator's QrErrorCorrectionLevel (not served by any registry here),
// written from its caller (com/walletconnect/QrVectorOptions.kt, which only stores and compares it).
package com.github.alexzhirkevich.customqrgenerator

enum class QrErrorCorrectionLevel { Auto, Low, Medium, MediumHigh, High }
