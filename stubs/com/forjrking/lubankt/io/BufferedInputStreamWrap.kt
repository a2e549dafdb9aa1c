// Stand-in for KLuban's BufferedInputStreamWrap (com.forjrking.lubankt.io), part of an image
// compression library that no registry serves: a buffered stream that can be marked and reset,
// so the same image source can be read more than once (first for its size, then for its pixels).
package com.forjrking.lubankt.io

import java.io.BufferedInputStream
import java.io.InputStream

class BufferedInputStreamWrap(input: InputStream) : BufferedInputStream(input)
