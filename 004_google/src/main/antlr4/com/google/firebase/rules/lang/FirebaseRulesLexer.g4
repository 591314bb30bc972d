// Tokens of the rules language. The order of the rules fixes the token types, and
// FirebaseRulesProtoAstGenerator keys its operator table on those numbers (&& = 1, == = 9,
// - = 18, ? = 31, is = 38, ...): keep new tokens after the existing ones.
lexer grammar FirebaseRulesLexer;

@members {
  // Types of the last two tokens handed to the parser (whitespace and comments are skipped).
  private int lastType = -1;
  private int lastButOneType = -1;
  // One entry per open parenthesis: true where it was opened by "$(".
  private final java.util.ArrayDeque<Boolean> openParens = new java.util.ArrayDeque<>();
  private boolean lastClosedInterpolation;

  /**
   * A "/" directly followed by segment text starts a path segment unless it follows an operand,
   * where it divides: "a/b" is a division, "== /a/b" and "/a/$(b)/c" are paths.
   */
  private boolean pathAllowed() {
    switch (lastType) {
      case ID: case NUM_INT: case NUM_FLOAT: case STRING: case BYTES: case RBRACKET:
        return false;
      case RPAREN:
        return lastClosedInterpolation;
      case TRUE: case FALSE: case NULL:
        return false;
      default:
        // A keyword used as a member name ("x.in") is an operand too.
        return !(lastButOneType == DOT && lastType >= ALLOW && lastType <= TRUE);
    }
  }

  @Override
  public Token emit() {
    Token token = super.emit();
    int type = token.getType();
    if (type == LPAREN || type == DOLLAR_LPAREN) {
      openParens.push(type == DOLLAR_LPAREN);
    } else if (type == RPAREN) {
      lastClosedInterpolation = !openParens.isEmpty() && openParens.pop();
    } else if (type == UNPAIRED_DOUBLE_QUOTE || type == UNPAIRED_SINGLE_QUOTE) {
      getErrorListenerDispatch().syntaxError(this, token, token.getLine(),
          token.getCharPositionInLine(), "Unterminated string " + token.getText(), null);
    }
    lastButOneType = lastType;
    lastType = type;
    return token;
  }
}

AND           : '&&' ;
ASSIGN        : '=' ;
COLON         : ':' ;
COMMA         : ',' ;
DECREMENT     : '--' ;
DOLLAR_LPAREN : '$(' ;
DOT           : '.' ;
INCREMENT     : '++' ;
EQ            : '==' ;
GT            : '>' ;
GTE           : '>=' ;
LBRACE        : '{' ;
LBRACKET      : '[' ;
LPAREN        : '(' ;
PATH_SEGMENT  : '/' {pathAllowed()}? ( PATH_CHAR+ | '(' PATH_CHAR+ ')' ) ;
LT            : '<' ;
LTE           : '<=' ;
MINUS         : '-' ;
MOD           : '%' ;
NEQ           : '!=' ;
NOT           : '!' ;
OR            : '||' ;
PLUS          : '+' ;
RBRACE        : '}' ;
RBRACKET      : ']' ;
RPAREN        : ')' ;
SEMI          : ';' ;
SLASH         : '/' ;
STAR          : '*' ;
GLOB          : '=**' ;
QUESTION      : '?' ;

// Keywords, in this order (ALLOW .. TRUE is the keyword range pathAllowed() reads).
ALLOW         : 'allow' ;
FALSE         : 'false' ;
FUNCTION      : 'function' ;
IF            : 'if' ;
IMPORT        : 'import' ;
IN            : 'in' ;
IS            : 'is' ;
LET           : 'let' ;
MATCH         : 'match' ;
NULL          : 'null' ;
RETURN        : 'return' ;
RULES_VERSION : 'rules_version' ;
SERVICE       : 'service' ;
TRUE          : 'true' ;

NUM_FLOAT
  : DIGIT+ '.' DIGIT+ EXPONENT?
  | DIGIT+ EXPONENT
  | '.' DIGIT+ EXPONENT?
  ;
NUM_INT       : DIGIT+ ;

STRING
  : '\'' ( ESCAPE | ~['\\\r\n] )* '\''
  | '"' ( ESCAPE | ~["\\\r\n] )* '"'
  ;
BYTES         : [bB] STRING ;
// A quote that is not closed on its line.
UNPAIRED_DOUBLE_QUOTE : '"' ( ESCAPE | ~["\\\r\n] )* ;
UNPAIRED_SINGLE_QUOTE : '\'' ( ESCAPE | ~['\\\r\n] )* ;

ID            : [a-zA-Z_] [a-zA-Z0-9_]* ;

WS            : [ \t\r\n\f]+ -> skip ;
BLOCK_COMMENT : '/*' .*? '*/' -> skip ;
LINE_COMMENT  : '//' ~[\r\n]* -> skip ;

fragment DIGIT     : [0-9] ;
fragment HEX       : [0-9a-fA-F] ;
fragment EXPONENT  : [eE] [+-]? DIGIT+ ;
fragment PATH_CHAR : [a-zA-Z0-9_.~%@\-] ;
fragment ESCAPE
  : '\\' [abfnrtv\\'"?`]
  | '\\' [xX] HEX HEX
  | '\\u' HEX HEX HEX HEX
  | '\\U' HEX HEX HEX HEX HEX HEX HEX HEX
  | '\\' [0-3] [0-7] [0-7]
  ;
