package com.google.firebase.rules.lang;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link FirebaseRulesParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface FirebaseRulesParserVisitor<T> extends ParseTreeVisitor<T> {
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#ruleset}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitRuleset(FirebaseRulesParser.RulesetContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#versionStatement}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitVersionStatement(FirebaseRulesParser.VersionStatementContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#importStatement}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitImportStatement(FirebaseRulesParser.ImportStatementContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#rulesetStatement}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitRulesetStatement(FirebaseRulesParser.RulesetStatementContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#serviceDeclaration}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitServiceDeclaration(FirebaseRulesParser.ServiceDeclarationContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#serviceStatement}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitServiceStatement(FirebaseRulesParser.ServiceStatementContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#functionDeclaration}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitFunctionDeclaration(FirebaseRulesParser.FunctionDeclarationContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#bindingDeclaration}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitBindingDeclaration(FirebaseRulesParser.BindingDeclarationContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#functionSignature}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitFunctionSignature(FirebaseRulesParser.FunctionSignatureContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#paramList}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitParamList(FirebaseRulesParser.ParamListContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#functionBody}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitFunctionBody(FirebaseRulesParser.FunctionBodyContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#returnStatement}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitReturnStatement(FirebaseRulesParser.ReturnStatementContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#matchRuleDeclaration}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMatchRuleDeclaration(FirebaseRulesParser.MatchRuleDeclarationContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#matchStatement}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMatchStatement(FirebaseRulesParser.MatchStatementContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#permissionDeclaration}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPermissionDeclaration(FirebaseRulesParser.PermissionDeclarationContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#permissionBody}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPermissionBody(FirebaseRulesParser.PermissionBodyContext ctx);
  /**
   * Visit a parse tree produced by the {@code additiveExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitAdditiveExpression(FirebaseRulesParser.AdditiveExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code relationalExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitRelationalExpression(FirebaseRulesParser.RelationalExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code ternaryExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitTernaryExpression(FirebaseRulesParser.TernaryExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code logicalAndExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitLogicalAndExpression(FirebaseRulesParser.LogicalAndExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code primaryExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPrimaryExpression(FirebaseRulesParser.PrimaryExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code logicalOrExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitLogicalOrExpression(FirebaseRulesParser.LogicalOrExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code exprIsTypeIdExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitExprIsTypeIdExpression(FirebaseRulesParser.ExprIsTypeIdExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code notExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitNotExpression(FirebaseRulesParser.NotExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code unaryAdditiveExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitUnaryAdditiveExpression(FirebaseRulesParser.UnaryAdditiveExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code unsupportedAdditivePostfix}
   * labeled alternative.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitUnsupportedAdditivePostfix(FirebaseRulesParser.UnsupportedAdditivePostfixContext ctx);
  /**
   * Visit a parse tree produced by the {@code exprInExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitExprInExpression(FirebaseRulesParser.ExprInExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code unsupportedAdditivePrefix}
   * labeled alternative.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitUnsupportedAdditivePrefix(FirebaseRulesParser.UnsupportedAdditivePrefixContext ctx);
  /**
   * Visit a parse tree produced by the {@code equalityExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitEqualityExpression(FirebaseRulesParser.EqualityExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code multiplicativeExpression}
   * labeled alternative in {@link FirebaseRulesParser#expression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMultiplicativeExpression(FirebaseRulesParser.MultiplicativeExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code memberLookupSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMemberLookupSimpleExpression(FirebaseRulesParser.MemberLookupSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code literalExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitLiteralExpression(FirebaseRulesParser.LiteralExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code packagedFunctionCallSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPackagedFunctionCallSimpleExpression(FirebaseRulesParser.PackagedFunctionCallSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code listLookupSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitListLookupSimpleExpression(FirebaseRulesParser.ListLookupSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code mapSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMapSimpleExpression(FirebaseRulesParser.MapSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code functionCallSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitFunctionCallSimpleExpression(FirebaseRulesParser.FunctionCallSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code memberFunctionCallSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMemberFunctionCallSimpleExpression(FirebaseRulesParser.MemberFunctionCallSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code listSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitListSimpleExpression(FirebaseRulesParser.ListSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code parenSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitParenSimpleExpression(FirebaseRulesParser.ParenSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code pathSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPathSimpleExpression(FirebaseRulesParser.PathSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by the {@code variableSimpleExpression}
   * labeled alternative in {@link FirebaseRulesParser#simpleExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitVariableSimpleExpression(FirebaseRulesParser.VariableSimpleExpressionContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#pathExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPathExpression(FirebaseRulesParser.PathExpressionContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#pathExpressionSegment}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPathExpressionSegment(FirebaseRulesParser.PathExpressionSegmentContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#rangeLookup}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitRangeLookup(FirebaseRulesParser.RangeLookupContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#indexLookup}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitIndexLookup(FirebaseRulesParser.IndexLookupContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#mapExpression}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMapExpression(FirebaseRulesParser.MapExpressionContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#mapEntries}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMapEntries(FirebaseRulesParser.MapEntriesContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#mapEntry}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMapEntry(FirebaseRulesParser.MapEntryContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#expressionList}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitExpressionList(FirebaseRulesParser.ExpressionListContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#literal}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitLiteral(FirebaseRulesParser.LiteralContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#keywordId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitKeywordId(FirebaseRulesParser.KeywordIdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#keyword}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitKeyword(FirebaseRulesParser.KeywordContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#pathDecl}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPathDecl(FirebaseRulesParser.PathDeclContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#simpleSegmemnt}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitSimpleSegmemnt(FirebaseRulesParser.SimpleSegmemntContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#captureSegment}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitCaptureSegment(FirebaseRulesParser.CaptureSegmentContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#globSegment}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitGlobSegment(FirebaseRulesParser.GlobSegmentContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#emptySegment}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitEmptySegment(FirebaseRulesParser.EmptySegmentContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#globCapture}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitGlobCapture(FirebaseRulesParser.GlobCaptureContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#capture}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitCapture(FirebaseRulesParser.CaptureContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#id}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitId(FirebaseRulesParser.IdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#serviceId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitServiceId(FirebaseRulesParser.ServiceIdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#isOperatorId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitIsOperatorId(FirebaseRulesParser.IsOperatorIdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#operationId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitOperationId(FirebaseRulesParser.OperationIdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#packageFunctionId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPackageFunctionId(FirebaseRulesParser.PackageFunctionIdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#packageId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitPackageId(FirebaseRulesParser.PackageIdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#memberId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitMemberId(FirebaseRulesParser.MemberIdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#as}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitAs(FirebaseRulesParser.AsContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#localVariableId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitLocalVariableId(FirebaseRulesParser.LocalVariableIdContext ctx);
  /**
   * Visit a parse tree produced by {@link FirebaseRulesParser#localFunctionId}.
   * @param ctx the parse tree
   * @return the visitor result
   */
  T visitLocalFunctionId(FirebaseRulesParser.LocalFunctionIdContext ctx);
}
