/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, read from a
 * file descriptor rewinder, an input stream or a byte buffer. Each public method wraps its source
 * in an anonymous IntParser or TypeParser and hands it to applyIntParsers or applyTypeParsers,
 * which return the first answer that is not -1 or UNKNOWN. After each parser the source is put
 * back at its start: the rewinder is rewound, the stream is reset to its mark, or the buffer is
 * rewound. This lets every parser read the same bytes. An IOException from a parser propagates and
 * ends the search.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
   public static int getOrientation(
      final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool
   ) throws IOException {
      // Each parser gets a new buffered stream over the descriptor, rewound first, so an earlier
      // parser's reads do not shift where this one begins.
      return applyIntParsers(parsers, new ImageHeaderParserUtils.IntParser() {
         @Override
         public int parse(ImageHeaderParser parser) throws IOException {
            InputStream is = null;

            try {
               is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
               return parser.getOrientation(is, arrayPool);
            } finally {
               if (is != null) {
                  try {
                     is.close();
                  } catch (IOException ignored) {
                     // a failed close does not affect the parsed result
                  }
               }

               // Runs after the close, so the descriptor is back at its start for the next parser
               // or for the caller.
               rewinder.rewindAndGet();
            }
         }
      });
   }

   public static int getOrientation(
      final List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool
   ) throws IOException {
      // A null stream yields -1 without calling any parser.
      if (is == null) {
         return -1;
      } else {
         InputStream toUse = is;
         // Streams without mark support are wrapped in RecyclableBufferedInputStream, because the
         // reset after each parser needs a mark.
         if (!is.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
         }

         // 5242880 is 5 × 1024 × 1024 bytes. Under the InputStream contract, reset is only assured
         // while a parser has read no more than this many bytes since the mark.
         toUse.mark(5242880);
         final InputStream markedStream = toUse;
         return applyIntParsers(parsers, new ImageHeaderParserUtils.IntParser() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
               int orientation;
               try {
                  orientation = parser.getOrientation(markedStream, byteArrayPool);
               } finally {
                  // Resetting in finally returns the stream to the mark even when the parser
                  // throws. On success, the next parser then starts at the same byte.
                  markedStream.reset();
               }

               return orientation;
            }
         });
      }
   }

   public static int getOrientation(final List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool arrayPool) throws IOException {
      // A null buffer yields -1 without consulting any parser; each parser starts at the buffer's start.
      return buffer == null
         ? -1
         : applyIntParsers(parsers, new ImageHeaderParserUtils.IntParser() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
               try {
                  return parser.getOrientation(buffer, arrayPool);
               } finally {
                  ByteBufferUtil.rewind(buffer);
               }
            }
         });
   }

   /**
    * Walks the parsers in list order and stops at the first result other than -1. For example, if
    * the parsers answer -1 and then 6, the result is 6 and any third parser is never called. An
    * empty list, or one where every parser answers -1, yields -1.
    */
   private static int applyIntParsers(List<ImageHeaderParser> parsers, ImageHeaderParserUtils.IntParser parser) throws IOException {
      int i = 0;

      for (int size = parsers.size(); i < size; i++) {
         int result = parser.parse(parsers.get(i));
         if (result != -1) {
            return result;
         }
      }

      return -1;
   }

   public static ImageType getType(
      final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool
   ) throws IOException {
      return applyTypeParsers(parsers, new ImageHeaderParserUtils.TypeParser() {
         @Override
         public ImageType parse(ImageHeaderParser parser) throws IOException {
            InputStream is = null;

            try {
               is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
               return parser.getType(is);
            } finally {
               if (is != null) {
                  try {
                     is.close();
                  } catch (IOException ignored) {
                     // a failed close does not affect the parsed result
                  }
               }

               rewinder.rewindAndGet();
            }
         }
      });
   }

   public static ImageType getType(
      final List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool
   ) throws IOException {
      // A null stream yields UNKNOWN without calling any parser.
      if (is == null) {
         return ImageType.UNKNOWN;
      } else {
         InputStream toUse = is;
         if (!is.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
         }

         // Uses the same 5242880-byte mark limit as getOrientation, so a type parser must read
         // within it for the reset to hold.
         toUse.mark(5242880);
         final InputStream markedStream = toUse;
         return applyTypeParsers(parsers, new ImageHeaderParserUtils.TypeParser() {
            @Override
            public ImageType parse(ImageHeaderParser parser) throws IOException {
               ImageType type;
               try {
                  type = parser.getType(markedStream);
               } finally {
                  markedStream.reset();
               }

               return type;
            }
         });
      }
   }

   /**
    * A null buffer yields UNKNOWN; otherwise the buffer is rewound after each parser.
    */
   public static ImageType getType(final List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
      return buffer == null
         ? ImageType.UNKNOWN
         : applyTypeParsers(parsers, new ImageHeaderParserUtils.TypeParser() {
            @Override
            public ImageType parse(ImageHeaderParser parser) throws IOException {
               try {
                  return parser.getType(buffer);
               } finally {
                  ByteBufferUtil.rewind(buffer);
               }
            }
         });
   }

   /**
    * Same first-answer-wins loop as applyIntParsers, with UNKNOWN as the "no answer" value. An
    * empty list returns UNKNOWN.
    */
   private static ImageType applyTypeParsers(List<ImageHeaderParser> parsers, ImageHeaderParserUtils.TypeParser parser) throws IOException {
      int i = 0;

      for (int size = parsers.size(); i < size; i++) {
         ImageType result = parser.parse(parsers.get(i));
         if (result != ImageType.UNKNOWN) {
            return result;
         }
      }

      return ImageType.UNKNOWN;
   }

   /**
    * These two interfaces let one loop serve all three source kinds; each anonymous class only
    * knows how to feed its own source to a parser.
    */
   private interface IntParser {
      int parse(ImageHeaderParser parser) throws IOException;
   }

   private interface TypeParser {
      ImageType parse(ImageHeaderParser parser) throws IOException;
   }
}
