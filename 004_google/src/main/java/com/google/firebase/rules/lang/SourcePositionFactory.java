package com.google.firebase.rules.lang;

import com.google.firebase.rules.v1.SourcePosition;

import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;

/**
 * Creates {@link SourcePosition}s from a variety of input objects.
 */
public class SourcePositionFactory {
  private final boolean includeSourceOffset;
  private final int sourceFileIndex;

  public SourcePositionFactory(boolean includeSourceOffset, int sourceFileIndex) {
    this.includeSourceOffset = includeSourceOffset;
    this.sourceFileIndex = sourceFileIndex;
  }

  /**
   * Creates a {@link SourcePosition} from a {@link Token}.
   *
   * @param token The {@link Token}
   * @return The {@link SourcePosition}
   */
  public SourcePosition.Builder fromToken(Token token) {
    SourcePosition.Builder builder =
        SourcePosition.newBuilder()
            .setFileIndex(sourceFileIndex)
            .setLine(token.getLine())
            .setColumn(token.getCharPositionInLine() + 1);
    if (includeSourceOffset) {
      builder.setCurrentOffset(token.getStartIndex());
      // The stop index is inclusive, so a one-character token at offset 7 gets current and end
      // offsets of 7.
      builder.setEndOffset(token.getStopIndex());
    }
    return builder;
  }

  /**
   * Creates a {@link SourcePosition} from a syntax error.
   *
   * @param offendingSymbol The symbol that started the syntax error
   * @param recognizer The recognizer that detected the error
   * @return The {@link SourcePosition}
   */
  public SourcePosition.Builder fromSyntaxError(Object offendingSymbol, Recognizer<?, ?> recognizer) {
    if (offendingSymbol instanceof Token) {
      Token offendingToken = (Token) offendingSymbol;
      return fromToken(offendingToken);
    } else if (recognizer instanceof Lexer) {
      Lexer lexer = (Lexer) recognizer;
      SourcePosition.Builder builder =
          SourcePosition.newBuilder()
              .setFileIndex(sourceFileIndex)
              .setLine(lexer.getLine())
              .setColumn(lexer.getCharPositionInLine() + 1);
      if (includeSourceOffset) {
        int currentIndex = lexer.getCharIndex();
        builder.setCurrentOffset(currentIndex).setEndOffset(currentIndex);
      }
      return builder;
    } else {
      // A syntax error with neither a token nor a lexer has no position to report.
      throw new RuntimeException("SyntaxError missing information.");
    }
  }

  public SourcePosition.Builder getEmptyPosition() {
    // Only the file index is set. Line, column and offsets stay at their proto defaults.
    return SourcePosition.newBuilder().setFileIndex(sourceFileIndex);
  }

  public boolean includeSourceOffset() {
    return includeSourceOffset;
  }
}
