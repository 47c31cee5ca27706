package app.graphml.io.internal;

import java.math.BigDecimal;

/**
 * Primitive handler {@code <Decimal>} for big decimals.
 */
final class DecimalParser extends NumberKeyHandler {
  DecimalParser() {
    super(BigDecimal.class, "Decimal", false);
  }

  Number parseNumber(String value) throws NumberFormatException {
    return new BigDecimal(value);
  }
}
