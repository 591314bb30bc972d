// Syntax of the rules language. Every alternative of expression, simpleExpression, listIndex and
// pathDeclSegment is labelled: the checked-in FirebaseRulesParserVisitor visits only the labels.
parser grammar FirebaseRulesParser;

options { tokenVocab = FirebaseRulesLexer; }

@members {
  // Names that "name.f(...)" calls as a package function rather than as a member of a variable.
  private final java.util.Set<String> packages = new java.util.HashSet<>();

  public void addPackage(String packageName) {
    packages.add(packageName);
  }

  private boolean isPackage(String name) {
    return packages.contains(name);
  }
}

ruleset
  : versionStatement? importStatement* rulesetStatement* EOF
  ;

versionStatement
  : RULES_VERSION ASSIGN STRING SEMI?
  ;

importStatement
  : IMPORT STRING ( as id )? SEMI?
  ;

rulesetStatement
  : functionDeclaration
  | serviceDeclaration
  ;

serviceDeclaration
  : SERVICE serviceId LBRACE serviceStatement* RBRACE
  ;

serviceStatement
  : functionDeclaration
  | matchRuleDeclaration
  ;

functionDeclaration
  : FUNCTION localFunctionId functionSignature LBRACE functionBody RBRACE
  ;

bindingDeclaration
  : LET localVariableId ASSIGN expression SEMI?
  ;

functionSignature
  : LPAREN paramList? RPAREN
  ;

paramList
  : localVariableId ( COMMA localVariableId )*
  ;

functionBody
  : bindingDeclaration* returnStatement
  ;

returnStatement
  : RETURN expression SEMI?
  ;

matchRuleDeclaration
  : MATCH pathDecl LBRACE matchStatement* RBRACE
  ;

matchStatement
  : functionDeclaration
  | permissionDeclaration
  | matchRuleDeclaration
  ;

permissionDeclaration
  : ALLOW operationId ( COLON permissionBody )? SEMI?
  ;

permissionBody
  : IF expression
  ;

// Highest precedence first.
expression
  : simpleExpression                                              # primaryExpression
  | simpleExpression op=( INCREMENT | DECREMENT )                 # unsupportedAdditivePostfix
  | op=( INCREMENT | DECREMENT ) simpleExpression                 # unsupportedAdditivePrefix
  | op=MINUS simpleExpression                                     # unaryAdditiveExpression
  | op=NOT expression                                             # notExpression
  | expression op=( STAR | SLASH | MOD ) expression               # multiplicativeExpression
  | expression op=( PLUS | MINUS ) expression                     # additiveExpression
  | expression op=( LT | LTE | GT | GTE ) expression              # relationalExpression
  | expression op=IN expression                                   # exprInExpression
  | expression op=IS isOperatorId                                 # exprIsTypeIdExpression
  | expression op=( EQ | NEQ ) expression                         # equalityExpression
  | expression op=AND expression                                  # logicalAndExpression
  | expression op=OR expression                                   # logicalOrExpression
  | <assoc=right> expression op=QUESTION expression COLON expression   # ternaryExpression
  ;

simpleExpression
  : LPAREN expression RPAREN                                      # parenSimpleExpression
  | LBRACKET expressionList? RBRACKET                             # listSimpleExpression
  | mapExpression                                                 # mapSimpleExpression
  | packageId DOT packageFunctionId LPAREN expressionList? RPAREN # packagedFunctionCallSimpleExpression
  | simpleExpression DOT memberId LPAREN expressionList? RPAREN   # memberFunctionCallSimpleExpression
  | simpleExpression DOT keywordId                                # memberLookupSimpleExpression
  | simpleExpression LBRACKET listIndex RBRACKET                  # listLookupSimpleExpression
  | localFunctionId LPAREN expressionList? RPAREN                 # functionCallSimpleExpression
  | localVariableId                                               # variableSimpleExpression
  | pathExpression                                                # pathSimpleExpression
  | literal                                                       # literalExpression
  ;

pathExpression
  : pathExpressionSegment+
  ;

pathExpressionSegment
  : SLASH DOLLAR_LPAREN expression RPAREN
  | pathDeclSegment
  ;

listIndex
  : expression                                                    # indexLookup
  | expr1=expression? COLON expr2=expression?                     # rangeLookup
  ;

mapExpression
  : LBRACE mapEntries? RBRACE
  ;

mapEntries
  : mapEntry ( COMMA mapEntry )*
  ;

mapEntry
  : expression COLON expression
  ;

expressionList
  : expression ( COMMA expression )*
  ;

literal
  : NULL
  | NUM_INT
  | NUM_FLOAT
  | STRING
  | BYTES
  | TRUE
  | FALSE
  | UNPAIRED_DOUBLE_QUOTE
  | UNPAIRED_SINGLE_QUOTE
  ;

keywordId
  : id
  | keyword
  ;

keyword
  : ALLOW | FALSE | FUNCTION | IF | IMPORT | IN | IS | LET | MATCH | NULL | RETURN
  | RULES_VERSION | SERVICE | TRUE
  ;

pathDecl
  : pathDeclSegment+
  ;

// The text of a PATH_SEGMENT keeps its leading "/".
pathDeclSegment
  : PATH_SEGMENT                                                  # simpleSegmemnt
  | SLASH capture                                                 # captureSegment
  | SLASH globCapture                                             # globSegment
  | SLASH                                                         # emptySegment
  ;

globCapture
  : LBRACE localVariableId GLOB RBRACE
  ;

capture
  : LBRACE localVariableId RBRACE
  ;

id
  : ID
  ;

serviceId
  : id ( DOT id )*
  ;

isOperatorId
  : id
  ;

operationId
  : id ( COMMA id )*
  ;

packageFunctionId
  : id
  ;

packageId
  : { isPackage(_input.LT(1).getText()) }? id
  ;

memberId
  : id
  ;

as
  : { "as".equals(_input.LT(1).getText()) }? ID
  ;

localVariableId
  : id
  ;

localFunctionId
  : id
  ;
