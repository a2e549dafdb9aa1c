package com.zenvaro.subtitle.exception;

/** A fatal exception occurred during parsing subtitle. */
public class FatalParsingException extends Exception {

  private String message;

  public FatalParsingException(String message) {
    super(message);
    this.message = message;
  }

  /**
   * Returns the message given to the constructor, not a localized one.
   */
  @Override
  public String getLocalizedMessage() {
    return message;
  }
}
