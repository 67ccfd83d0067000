package com.misadex;

/**
 * Encodes pairs of digits into single codewords and latches to another mode when the look-ahead selects one.
 */
public final class DigitPairEncoder implements ResultCallback9 {

  /**
   * @param firstDigit first digit to encode
   * @param secondDigit second digit to encode
   * @return the single codeword representing this digit pair
   */
  public static char combinePair(char firstDigit, char secondDigit) {
    // Digits map to their value 0-9 via the offset 48 ('0'). A pair 00-99 becomes one codeword
    // from 130 to 229, e.g. '4','7' gives 47 + 130 = 177.
    if(CharUtils.isDigit(firstDigit) && CharUtils.isDigit(secondDigit)){
        return (char) ((((firstDigit - 48) * 10) + (secondDigit - 48)) + 130);
    }
    throw new IllegalArgumentException("not digits: " + firstDigit + secondDigit);
  }

  @Override
  public void onResult(CodecState codecState) {
    // A pair needs at least two consecutive digits, which also guarantees that charPosition + 1 is
    // inside the message.
    int n = CharUtils.determineConsecutiveDigitCount(codecState.getMessage(),codecState.charPosition);
    if (n >= 2) {
      codecState.writeCodeword(combinePair(codecState.getMessage().charAt(codecState.charPosition),
          codecState.getMessage().charAt(codecState.charPosition + 1)));
      codecState.charPosition += 2;
    } else {
      char c = codecState.getCurrentChar();
      // The look-ahead only runs when no digit pair is available at the current position.
      int newMode = CharUtils.lookAheadTest(codecState.getMessage(), codecState.charPosition,defaultMode());
      if (newMode != defaultMode()) {
        // Write the latch codeword for the mode chosen by the look-ahead and switch to it
        switch (newMode) {
          case 1:
            codecState.writeCodeword('\u00e6');
            codecState.signalEncoderChange(1);
            break;
          case 2:
            codecState.writeCodeword('\u00ef');
            codecState.signalEncoderChange(2);
            break;
          case 3:
            codecState.writeCodeword('\u00ee');
            codecState.signalEncoderChange(3);
            break;
          case 4:
            codecState.writeCodeword('\u00f0');
            codecState.signalEncoderChange(4);
            break;
          case 5:
            codecState.writeCodeword('\u00e7');
            codecState.signalEncoderChange(5);
            break;
          default:
            throw new IllegalStateException("Illegal mode: " + newMode);
        }
      } else if (CharUtils.isExtendedASCII(c)) {
        codecState.writeCodeword('\u00eb');
        c -= 128;
        codecState.writeCodeword((char)(c + 1));
        codecState.charPosition++;
      } else {
        // Plain characters are written as value plus one, e.g. 'A' (65) becomes 66.
        codecState.writeCodeword((char)(c + 1));
        codecState.charPosition++;
      }
    }
  }

  public int defaultMode() {
    return 0;
  }

}
