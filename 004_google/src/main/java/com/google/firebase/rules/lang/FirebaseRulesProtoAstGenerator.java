/*
 * Translates an ANTLR parse tree of a rules file into a RulesetAst protobuf builder by walking it
 * from the top down. generateCode starts at the ruleset, which records the version and the
 * imports, then descends through functions, services and nested match rules into paths and
 * expressions. Expressions are dispatched by parse-context subtype in extractExpression and
 * extractSimpleExpression, and operators become CallExpressions named by a FunctionTemplate that
 * is looked up by token type. Errors in the rules source are sent as Issues to the listeners added
 * through addIssueListener, so those listeners must be registered before generateCode runs, while
 * unrecognized parse-context types raise a RuntimeException. Two depth counters and a
 * ModuleQualifier are instance state shared across the whole walk.
 */
package com.google.firebase.rules.lang;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.api.tools.expr.parser.StringDecoder;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.firebase.rules.lang.FirebaseRulesParser.AdditiveExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.BindingDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.CaptureSegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.EmptySegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.EqualityExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ExprInExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ExprIsTypeIdExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ExpressionListContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.FunctionCallSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.FunctionDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.GlobSegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.IdContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ImportStatementContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.IndexLookupContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.IsOperatorIdContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ListLookupSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ListSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LiteralContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LiteralExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LocalVariableIdContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LogicalAndExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.LogicalOrExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MapEntryContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MapSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MatchRuleDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MatchStatementContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MemberFunctionCallSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MemberLookupSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.MultiplicativeExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.NotExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PackagedFunctionCallSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ParenSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PathDeclContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PathDeclSegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PathExpressionSegmentContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PathSimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PermissionDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.PrimaryExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.RangeLookupContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.RelationalExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.RulesetContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.RulesetStatementContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ServiceDeclarationContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.ServiceStatementContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.SimpleExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.SimpleSegmemntContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.TernaryExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.UnaryAdditiveExpressionContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.UnsupportedAdditivePostfixContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.UnsupportedAdditivePrefixContext;
import com.google.firebase.rules.lang.FirebaseRulesParser.VariableSimpleExpressionContext;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.UrlEncoder;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.ListExpression;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.Path.PathSegment;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.i18n.MessageReference;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Generates a proto AST tree that represents ruleset from ANTLR parse tree.
 */
public class FirebaseRulesProtoAstGenerator {

  // Keys are parser token types of the operators.
  private static final ImmutableMap<Integer, FunctionTemplate> BUILT_IN_FUNCTION_NAME_MAP =
      ImmutableMap.<Integer, FunctionTemplate>builder()
          .put(21, FunctionTemplate.BuiltInUnaryOperator.BOOLEAN_NOT)
          .put(29, FunctionTemplate.BuiltInMathOperator.MULTIPLY)
          .put(28, FunctionTemplate.BuiltInMathOperator.DIVIDE)
          .put(19, FunctionTemplate.BuiltInMathOperator.MODULUS)
          .put(23, FunctionTemplate.BuiltInMathOperator.ADD)
          .put(18, FunctionTemplate.BuiltInMathOperator.MINUS)
          .put(10, FunctionTemplate.BuiltInBooleanOperator.GREATER_THAN)
          .put(11,
              FunctionTemplate.BuiltInBooleanOperator.GREATER_THAN_OR_EQUALS)
          .put(16, FunctionTemplate.BuiltInBooleanOperator.LESS_THAN)
          .put(17,
              FunctionTemplate.BuiltInBooleanOperator.LESS_THAN_OR_EQUALS)
          .put(9, FunctionTemplate.BuiltInBooleanOperator.EQUALS)
          .put(20, FunctionTemplate.BuiltInBooleanOperator.NOT_EQUALS)
          .put(1, FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_AND)
          .put(22, FunctionTemplate.BuiltInBooleanOperator.BOOLEAN_OR)
          .put(38, FunctionTemplate.BuiltInBooleanOperator.IS_TYPE)
          .put(31, FunctionTemplate.BuiltInBooleanOperator.TERNARY)
          .build();

  /**
   * Shared null-literal builder. extractLiteral returns it for the null keyword, and range lookups
   * use it for a missing bound.
   */
  private static final Literal.Builder NULL_LITERAL =
      Literal.newBuilder().setNullValue(Literal.NullValue.NULL_VALUE);

  /**
   * These are the only decoded version-statement values accepted. Any other value is reported as
   * UNSUPPORTED_RULES_VERSION.
   */
  private static final String RULES_1_VERSION_STRING = "1";
  private static final String RULES_2_VERSION_STRING = "2";

  /**
   * Both limits are compared with >= after the counter has been incremented. So the 100th nested
   * extractExpression call, or a match rule at nesting depth 64, is replaced by an empty builder
   * and an error is reported.
   */
  private static final int MAX_ALLOWED_EXPRESSION_DEPTH = 100;
  public static final int MAX_ALLOWED_RULE_DEPTH = 64;

  /**
   * Every reported Issue goes to these listeners. Because this is a HashSet, delivery order is
   * unspecified, and a listener equal to one already present is stored only once.
   */
  private final Collection<FirebaseRulesIssueListener> issueClients = Sets.newHashSet();
  /**
   * Turns ANTLR tokens into SourcePositions. Every position in the output is produced through
   * getPosition and this factory.
   */
  private final SourcePositionFactory sourcePositionFactory;
  /**
   * Set up by setVersion and filled by registerImports. It lives as long as this generator
   * instance, so imports registered during one generateCode call stay in it.
   */
  private final ModuleQualifier moduleQualifier;

  /**
   * When a flag is false, using that feature is reported as an error. The construct is still
   * translated, so the output tree stays complete.
   */
  private final boolean allowLetBindings;
  private final boolean allowImportStatements;
  private final boolean allowTernaryOperator;

  /**
   * Current recursion depths for match rules and expressions. Each counter is incremented on entry
   * and decremented in a finally block, so it returns to its earlier value even when extraction
   * throws.
   */
  private int nestedRuleDepth;
  private int nestedExpressionDepth;

  public FirebaseRulesProtoAstGenerator(
      SourcePositionFactory sourcePositionFactory,
      boolean allowLetBindings,
      boolean allowImportStatements,
      boolean allowTernaryOperator) {
    this.sourcePositionFactory = sourcePositionFactory;
    this.moduleQualifier = new ModuleQualifier();
    this.allowLetBindings = allowLetBindings;
    this.allowImportStatements = allowImportStatements;
    this.allowTernaryOperator = allowTernaryOperator;
  }

  /**
   * Calling parser.ruleset() runs the ANTLR parse, and the result is converted right away. The
   * returned builder is not built, so the caller can still change it.
   */
  RulesetAst.Builder generateCode(FirebaseRulesParser parser) {
    return visitRuleset(parser.ruleset());
  }

  /**
   * A listener receives only the issues reported after it is added.
   */
  void addIssueListener(FirebaseRulesIssueListener issueListener) {
    this.issueClients.add(issueListener);
  }

  private RulesetAst.Builder visitRuleset(RulesetContext ctx) {
    RulesetAst.Builder rulesetAst = RulesetAst.newBuilder();
    // The version is set before the statements are walked because each service declaration reads
    // it back from the builder. setVersion also configures the module qualifier before
    // registerImports adds entries to it.
    setVersion(ctx, rulesetAst);
    registerImports(ctx);

    // A statement may hold a function declaration or a service declaration, and both are checked
    // independently. Functions and services are appended to their own lists in source order.
    for (RulesetStatementContext statementCtx : ctx.rulesetStatement()) {
      FunctionDeclarationContext funcDeclCtx = statementCtx.functionDeclaration();
      if (funcDeclCtx != null) {
        Function.Builder funcDecl = extractFunctionDeclaration(funcDeclCtx);
        rulesetAst.addFunctions(funcDecl);
      }

      ServiceDeclarationContext serviceDeclaration = statementCtx.serviceDeclaration();
      if (serviceDeclaration != null) {
        ServiceRule.Builder serviceRule = extractServiceDeclaration(rulesetAst.getVersion(),
            serviceDeclaration);
        rulesetAst.addServiceRules(serviceRule);
      }
    }

    return rulesetAst;
  }

  private ServiceRule.Builder extractServiceDeclaration(RulesetAst.Version version,
      ServiceDeclarationContext serviceDefinition) {
    ServiceRule.Builder serviceRule = ServiceRule.newBuilder();

    // The service name is the raw text of the service id, positioned at its first token.
    serviceRule.setServiceName(makeIdentifier(serviceDefinition.serviceId()));
    // If the service has no statements, the rule carries only its name.
    if (serviceDefinition.serviceStatement() != null) {
      for (ServiceStatementContext serviceStatementContext : serviceDefinition
          .serviceStatement()) {
        extractServiceStatement(version, serviceRule, serviceStatementContext);
      }
    }
    return serviceRule;
  }

  private void extractServiceStatement(RulesetAst.Version version, ServiceRule.Builder serviceRule,
      ServiceStatementContext serviceStatementContext) {
    // Function declarations and match rules are the only accepted service statements. Any other
    // shape is an unexpected parse tree and raises a RuntimeException rather than an Issue.
    if (serviceStatementContext.functionDeclaration() != null) {
      serviceRule.addFunctions(extractFunctionDeclaration(
          serviceStatementContext.functionDeclaration()));
    } else if (serviceStatementContext.matchRuleDeclaration() != null) {
      serviceRule.addMatchRules(extractMatchRuleDeclaration(version,
          serviceStatementContext.matchRuleDeclaration()));
    } else {
      throw handleInvalidContext(serviceStatementContext);
    }
  }

  private void setVersion(RulesetContext ctx, RulesetAst.Builder rulesetAst) {
    // If no version is declared, we treat the ruleset as a Rules 1 ruleset.
    if (ctx.versionStatement() == null) {
      rulesetAst.setVersion(RulesetAst.Version.VERSION_1);
      moduleQualifier.useLegacyModules();
      return;
    }

    // The STRING token text still includes its quoting and escapes, so it is decoded before being
    // compared with the version constants.
    String declaredSyntax = StringDecoder.decodeUtf8String(ctx.versionStatement()
        .STRING().getText());

    switch (declaredSyntax) {
      case RULES_1_VERSION_STRING:
        rulesetAst.setVersion(RulesetAst.Version.VERSION_1);
        moduleQualifier.useLegacyModules();
        break;
      case RULES_2_VERSION_STRING:
        rulesetAst.setVersion(RulesetAst.Version.VERSION_2);
        moduleQualifier.useLegacyModules();
        break;
      // For an unsupported value only an error is reported. This branch sets no version on the
      // builder and does not configure the module qualifier.
      default:
        reportIssue(CompilationIssueUtils.makeError(
            getPosition(ctx.versionStatement()),
            FirebaseRulesMessages.UNSUPPORTED_RULES_VERSION,
            declaredSyntax));
        break;
    }
  }

  private void registerImports(RulesetContext ctx) {
    List<ImportStatementContext> imports = ctx.importStatement();
    if (imports.isEmpty()) {
      return;
    }

    // When imports are disallowed, a single error is reported at the first import's start token.
    // Every import is still registered below, so alias and duplicate errors are still reported as
    // well.
    if (!this.allowImportStatements) {
      addError(imports.get(0).getStart(), FirebaseRulesMessages.FORBIDDEN_IMPORT_STATEMENT);
    }

    for (ImportStatementContext importStatement : imports) {
      String importString = StringDecoder.decodeUtf8String(importStatement.STRING().getText());
      // The alias is null when the statement has no id. In that case the alias-collision error
      // below names the import string instead of an alias.
      String alias = importStatement.id() != null
          ? importStatement.id().getText()
          : null;

      ModuleQualifier.ImportResult result = moduleQualifier.addImport(importString, alias);
      switch (result) {
        case ERROR_ALIAS_ALREADY_USED:
          if (alias != null) {
            addError(importStatement.getStart(),
                FirebaseRulesMessages.IMPORT_STATEMENT_EXPLICIT_ALIAS_USED, alias);
          } else {
            addError(importStatement.getStart(),
                FirebaseRulesMessages.IMPORT_STATEMENT_IMPLICIT_ALIAS_USED, importString);
          }
          break;
        case ERROR_MODULE_ALREADY_IMPORTED:
          addError(importStatement.getStart(),
              FirebaseRulesMessages.MODULE_ALREADY_IMPORTED, importString);
          break;
        case ERROR_MODULE_NOT_FIRST_PARTY:
          addError(importStatement.getStart(),
              FirebaseRulesMessages.NON_FIRST_PARTY_MODULE, importString);
          break;
        case ERROR_UNKNOWN_STANDARD_LIBRARY:
          addError(importStatement.getStart(),
              FirebaseRulesMessages.UNKNOWN_STANDARD_LIBRARY_IMPORT, importString);
          break;
        // The success result, and any result not listed above, reports nothing.
        default:
          break;
      }
    }
  }

  private MatchRule.Builder extractMatchRuleDeclaration(
      RulesetAst.Version version, MatchRuleDeclarationContext ctx) {
    // The depth is raised before the check, so the top-level match rule runs at depth 1. The
    // finally block undoes the increment on every exit path.
    nestedRuleDepth++;
    try {
      // At the limit, the rule becomes an empty MatchRule with no path or position. None of its
      // statements are visited, so deeper nesting cannot recurse any further.
      if (nestedRuleDepth >= MAX_ALLOWED_RULE_DEPTH) {
        // Bail out and avoid excessive recursion.
        reportIssue(
            CompilationIssueUtils.makeError(
                getPosition(ctx),
                FirebaseRulesMessages.RULE_HIERARCHY_TOO_COMPLEX));
        return MatchRule.newBuilder();
      }

      MatchRule.Builder matchRule = MatchRule.newBuilder();
      matchRule.setSourcePosition(getPosition(ctx));
      // Which glob placements are allowed depends on the version passed down from the ruleset, so
      // the path is extracted with that version.
      matchRule.setPath(extractPath(version, ctx.pathDecl()));

      List<MatchStatementContext> matchStatements = ctx.matchStatement();

      // Each match statement may contribute a function, a permission or a nested rule. These are
      // collected into separate lists of the MatchRule in source order.
      for (MatchStatementContext matchStatement : matchStatements) {
        FunctionDeclarationContext funcDeclCtx = matchStatement.functionDeclaration();
        if (funcDeclCtx != null) {
          Function.Builder funcDecl = extractFunctionDeclaration(funcDeclCtx);
          matchRule.addFunctions(funcDecl);
        }

        PermissionDeclarationContext permDeclCtx = matchStatement.permissionDeclaration();
        if (permDeclCtx != null) {
          Permission.Builder permDecl = extractPermissionDeclaration(permDeclCtx);
          matchRule.addPermissions(permDecl);
        }

        MatchRuleDeclarationContext nestedRuleDeclCtx = matchStatement.matchRuleDeclaration();
        if (nestedRuleDeclCtx != null) {
          // The nested rule recurses with the same version and raises nestedRuleDepth one level.
          MatchRule.Builder nestedRuleDecl = extractMatchRuleDeclaration(
              version, nestedRuleDeclCtx);
          matchRule.addMatchRules(nestedRuleDecl);
        }
      }
      return matchRule;
    } finally {
      nestedRuleDepth--;
    }
  }

  private Path extractPath(
      RulesetAst.Version version,
      PathDeclContext context) {
    // The switch below cannot handle UNRECOGNIZED. Such a version is rejected up front with
    // IllegalArgumentException, so the AssertionError branch is not reached.
    checkArgument(version != RulesetAst.Version.UNRECOGNIZED, "unknown rules version");

    Path.Builder path = Path.newBuilder();
    // Holds the capture names bound so far in this path. It is shared by every segment, so a name
    // captured twice in one path is reported.
    Set<String> binds = Sets.newHashSet();
    List<PathDeclSegmentContext> segments = context.pathDeclSegment();
    // For an empty segment list this is -1, and the loop body never runs.
    int lastSegmentIndex = segments.size() - 1;

    int segmentIndex = 0;
    int numGlobs = 0;
    for (PathDeclSegmentContext segment : segments) {
      // This error is reported only if the current segment turns out to be a glob. It is computed
      // for every segment, but only the glob branch of extractPathDeclSegment uses it.
      MessageReference globErrorMesssage = null;

      switch (version) {
        case VERSION_UNSPECIFIED:
        case VERSION_1:
          // Version 1 (and an unspecified version) allows a glob only in the last segment. For
          // example, in a three-segment path lastSegmentIndex is 2, so a glob at index 1 gets
          // GLOB_MATCH_IN_MIDDLE_OF_PATH.
          if (segmentIndex != lastSegmentIndex) {
            globErrorMesssage = FirebaseRulesMessages.GLOB_MATCH_IN_MIDDLE_OF_PATH;
          }
          break;
        case VERSION_2:
          // Version 2 allows a single glob anywhere in the path. numGlobs counts the globs already
          // added, so the first glob sees 0 and any later glob is reported.
          if (numGlobs > 0) {
            globErrorMesssage = FirebaseRulesMessages.ONLY_ONE_GLOB_PERMITTED;
          }
          break;
        case UNRECOGNIZED:
          throw new AssertionError("unreachable");
        // Any other version imposes no glob restriction.
        default:
          break;
      }

      PathSegment pathSegment = extractPathDeclSegment(segment, binds, globErrorMesssage);
      path.addSegments(pathSegment);
      // The glob is counted after extraction, so the count only affects later segments. A glob
      // that was reported is still added and counted.
      if (pathSegment.hasGlobCapture()) {
        numGlobs++;
      }
      segmentIndex++;
    }
    return path.build();
  }

  private PathSegment extractPathDeclSegment(
      PathDeclSegmentContext segment,
      Set<String> binds,
      @Nullable MessageReference globErrorMessage) {
    // The concrete segment subtype decides which field of the PathSegment is set: a literal
    // expression, a capture, a glob capture, or nothing.
    if (segment instanceof SimpleSegmemntContext) {
      SimpleSegmemntContext ctx = (SimpleSegmemntContext) segment;
      // A plain segment becomes a string-literal expression that holds the URL-decoded segment
      // text, positioned at its token.
      return PathSegment.newBuilder()
          .setExpression(
              Expression.newBuilder()
                  .setSourcePosition(getPosition(ctx.PATH_SEGMENT().getSymbol()))
                  .setLiteral(
                      Literal.newBuilder().setStringValue(getPathSegmentText(ctx.PATH_SEGMENT()))))
          .build();
    } else if (segment instanceof CaptureSegmentContext) {
      CaptureSegmentContext ctx = (CaptureSegmentContext) segment;
      // A capture binds a variable name for the segment. The name is checked against earlier
      // captures in the same path.
      Identifier capture = makeIdentifier(ctx.capture().localVariableId()).build();
      ensureUniqueCapture(binds, capture);
      return PathSegment.newBuilder()
          .setCapture(capture)
          .build();
    } else if (segment instanceof GlobSegmentContext) {
      GlobSegmentContext ctx = (GlobSegmentContext) segment;
      // The glob check runs only when a message was passed. Path expressions pass null, so glob
      // placement is never checked there.
      if (globErrorMessage != null) {
        reportIssue(CompilationIssueUtils.makeError(getPosition(ctx), globErrorMessage));
      }
      Identifier globCapture = makeIdentifier(ctx.globCapture().localVariableId()).build();
      ensureUniqueCapture(binds, globCapture);
      return PathSegment.newBuilder().setGlobCapture(globCapture).build();
    } else if (segment instanceof EmptySegmentContext) {
      // An empty segment yields a PathSegment with no field set.
      return PathSegment.getDefaultInstance();
    } else {
      throw handleInvalidContext(segment);
    }
  }

  private Function.Builder extractFunctionDeclaration(FunctionDeclarationContext ctx) {
    Function.Builder function = Function.newBuilder();
    // Each part is copied only when the parse tree contains it. A declaration without that part
    // produces a Function missing the field rather than failing.
    if (ctx.localFunctionId() != null) {
      function.setId(makeIdentifier(ctx.localFunctionId()));
    }
    if (ctx.functionSignature() != null
        && ctx.functionSignature().paramList() != null) {
      for (LocalVariableIdContext variableIdContext : ctx.functionSignature().paramList()
          .localVariableId()) {
        function.addParamsIds(makeIdentifier(variableIdContext));
      }
    }

    if (ctx.functionBody() != null) {
      // The return expression is extracted first because it becomes the innermost body that the
      // let bindings wrap.
      Expression.Builder expr = extractExpression(ctx.functionBody().returnStatement().expression());

      List<BindingDeclarationContext> bindings = ctx.functionBody().bindingDeclaration();
      // Disallowed bindings are reported once, at the function's start token, and are still
      // converted below.
      if (!bindings.isEmpty() && !allowLetBindings) {
        addError(ctx.getStart(), FirebaseRulesMessages.FORBIDDEN_LET_BINDING);
      }

      // Creates the binding expressions in reverse to respect binding order.
      for (BindingDeclarationContext binding : Lists.reverse(bindings)) {
        // Worked example: bindings a then b with return value E produce Binding(a, body Binding(b,
        // body E)). Iterating in reverse wraps b first, so a ends up outermost and is in scope for
        // both b and E.
        expr = Expression.newBuilder()
            .setBinding(
                BindingExpression.newBuilder()
                    .addBindings(extractBindingDeclaration(binding))
                    .setBody(expr));
      }
      function.setBody(expr);
    }
    return function;
  }

  private Binding extractBindingDeclaration(BindingDeclarationContext ctx) {
    Binding.Builder binding = Binding.newBuilder();
    // Only the parts present in the parse tree are set, so a partial binding yields a Binding with
    // empty fields.
    if (ctx.localVariableId() != null) {
      binding.setId(makeIdentifier(ctx.localVariableId()));
    }
    if (ctx.expression() != null) {
      binding.setBody(extractExpression(ctx.expression()));
    }
    return binding.build();
  }

  private Permission.Builder extractPermissionDeclaration(PermissionDeclarationContext ctx) {
    Permission.Builder perm = Permission.newBuilder();
    // Each operation name in the list becomes one identifier of the permission, in source order.
    if (ctx.operationId() != null) {
      for (IdContext idContext : ctx.operationId().id()) {
        perm.addIds(makeIdentifier(idContext));
      }
    }
    // A permission that lists operations but has no condition is allowed unconditionally: its
    // allow becomes literal true, positioned at the operation list. If there are neither
    // operations nor a condition, allow stays unset.
    if (ctx.permissionBody() != null
        && ctx.permissionBody().expression() != null) {
      perm.setAllow(extractExpression(ctx.permissionBody().expression()));
    } else if (ctx.operationId() != null) {
      perm.setAllow(Expression.newBuilder()
          .setLiteral(Literal.newBuilder().setBoolValue(true))
          .setSourcePosition(getPosition(ctx.operationId())));
    }
    return perm;
  }

  private Expression.Builder extractUnaryAdditiveExpression(UnaryAdditiveExpressionContext ctx) {
    // Only the token type that the operator table maps to MINUS is accepted here. Any other
    // operator throws IllegalArgumentException.
    checkArgument(ctx.op.getType() == 18);
    // The magnitude of Long.MIN_VALUE, 9223372036854775808, is one more than Long.MAX_VALUE, so it
    // cannot be parsed as a positive long and then negated. When the last token has exactly that
    // text, the result is a direct Long.MIN_VALUE literal instead.
    if (ctx.stop.getText().equals("9223372036854775808")) {
      return Expression.newBuilder().setLiteral(Literal.newBuilder().setLongValue(Long.MIN_VALUE));
    } else {
      // All other negations become a one-argument NEGATE_NUMBER call. Its function name is
      // positioned at the minus token, and the whole call is positioned at the start of the
      // context.
      FunctionTemplate functionTemplate = FunctionTemplate.BuiltInUnaryOperator.NEGATE_NUMBER;
      CallExpression.Builder callExpr = CallExpression.newBuilder();
      callExpr.setFunctionName(makeIdentifier(functionTemplate.getFunctionName(), ctx.op));
      Expression.Builder argumentExpr = extractSimpleExpression(ctx.simpleExpression());
      callExpr.addArguments(argumentExpr);
      return expression(callExpr, getPosition(ctx));
    }
  }

  /**
   * This and the following operator helpers pass their operator token and operand contexts to
   * extractOperator in source order. So the call arguments keep the order in which the operands
   * were written.
   */
  private Expression.Builder extractNotExpression(NotExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression());
  }

  private Expression.Builder extractMultiplicativeExpression(MultiplicativeExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractAdditiveExpression(AdditiveExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractRelationalExpression(RelationalExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractEqualityExpression(EqualityExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractLogicalAndExpression(LogicalAndExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractLogicalOrExpression(LogicalOrExpressionContext ctx) {
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1));
  }

  private Expression.Builder extractTernaryExpression(TernaryExpressionContext ctx) {
    // A disallowed ternary is reported but still becomes a TERNARY call whose three arguments are
    // the operands in source order.
    if (!this.allowTernaryOperator) {
      addError(ctx.getStart(), FirebaseRulesMessages.FORBIDDEN_TERNARY_OPERATOR);
    }
    return extractOperator(ctx.op, ctx.expression(0), ctx.expression(1), ctx.expression(2));
  }

  private Expression.Builder extractIsTypeExpression(ExprIsTypeIdExpressionContext ctx) {
    Token operator = ctx.op;
    // This uses the same table lookup as extractOperator, and a missing token type throws
    // NullPointerException. The second argument is a string literal holding the type's text, not
    // an extracted expression.
    FunctionTemplate functionTemplate = BUILT_IN_FUNCTION_NAME_MAP.get(operator.getType());
    checkNotNull(functionTemplate, "Cannot find operator: " + operator);
    CallExpression.Builder callExpr = CallExpression.newBuilder()
      .setFunctionName(makeIdentifier(functionTemplate.getFunctionName(), operator))
      .addArguments(extractExpression(ctx.expression()))
      .addArguments(extractType(ctx.isOperatorId()));
    return expression(callExpr, getPosition(ctx));
  }

  private Expression.Builder extractInExpression(ExprInExpressionContext ctx) {
    // For a in b, the right-hand expression b becomes the call operand and a becomes the only
    // argument. So the IN call is made on the right-hand side.
    CallExpression.Builder callExpr = CallExpression.newBuilder()
        .setFunctionName(
            Identifier.newBuilder()
                .setSourcePosition(getPosition(ctx.op))
                .setName(FunctionTemplate.IN.getFunctionName()))
        .setOperand(extractExpression(ctx.expression().get(1)))
        .addArguments(extractExpression(ctx.expression().get(0)));
    return expression(callExpr, getPosition(ctx));
  }

  private Expression.Builder extractParenSimpleExpression(ParenSimpleExpressionContext ctx) {
    return extractExpression(ctx.expression());
  }

  private Expression.Builder extractListSimpleExpression(ListSimpleExpressionContext ctx) {
    ListExpression.Builder listExpression = ListExpression.newBuilder();
    ExpressionListContext expressionListContext = ctx.expressionList();
    // A list with no elements yields an empty ListExpression that still carries the context's
    // position.
    if (expressionListContext != null && expressionListContext.expression() != null) {
      for (ExpressionContext exprCtx : expressionListContext.expression()) {
        listExpression.addExpressions(extractExpression(exprCtx));
      }
    }
    return expression(listExpression, getPosition(ctx));
  }

  private Expression.Builder extractType(IsOperatorIdContext ctx) {
    // The type is kept as the raw text of the type id, wrapped in a string literal positioned at
    // that id.
    return expression(Literal.newBuilder().setStringValue(ctx.getText()), getPosition(ctx));
  }

  private Expression.Builder extractMapSimpleExpression(MapSimpleExpressionContext ctx) {
    MapExpression.Builder mapExpression = MapExpression.newBuilder();
    if (ctx.mapExpression().mapEntries() != null) {
      for (MapEntryContext mapEntryContext : ctx.mapExpression().mapEntries().mapEntry()) {
        // Only entries with exactly two expressions (a key and a value) are added, and any other
        // entry is skipped with no issue. Keys and values are stored in parallel lists, so index i
        // of each list forms one entry.
        if (mapEntryContext.expression().size() == 2) {
          mapExpression.addKeys(extractExpression(mapEntryContext.expression().get(0)));
          mapExpression.addValues(extractExpression(mapEntryContext.expression().get(1)));
        }
      }
    }
    return expression(mapExpression, getPosition(ctx));
  }

  private Expression.Builder extractMemberFunctionCallSimpleExpression(
      MemberFunctionCallSimpleExpressionContext ctx) {
    // The receiver becomes the call operand and the member id becomes the function name. Any
    // arguments are appended after them.
    Expression.Builder operand = extractSimpleExpression(ctx.simpleExpression());
    Identifier.Builder functionName = makeIdentifier(ctx.memberId());
    CallExpression.Builder callExpr = CallExpression.newBuilder()
        .setFunctionName(functionName)
        .setOperand(operand);
    extractCallArguments(callExpr, ctx.expressionList());
    return expression(callExpr, getPosition(ctx));
  }

  public Expression.Builder extractFunctionCallSimpleExpression(
      FunctionCallSimpleExpressionContext ctx) {
    // A plain call has a function name but no operand or package, unlike member and packaged
    // calls.
    Identifier.Builder functionName = makeIdentifier(ctx.localFunctionId());
    CallExpression.Builder callExpr = CallExpression.newBuilder()
        .setFunctionName(functionName);
    ExpressionListContext argumentExprCtxs = ctx.expressionList();
    extractCallArguments(callExpr, argumentExprCtxs);
    return expression(callExpr, getPosition(ctx));
  }

  public Expression.Builder extractPackagedFunctionCallSimpleExpression(
      PackagedFunctionCallSimpleExpressionContext ctx) {
    // The function name and the package name are stored as two separate identifiers, each
    // positioned at its own id.
    Identifier.Builder functionName = makeIdentifier(ctx.packageFunctionId());
    Identifier.Builder packageName = makeIdentifier(ctx.packageId());
    CallExpression.Builder callExpr = CallExpression.newBuilder()
        .setFunctionName(functionName).setPackageName(packageName);
    ExpressionListContext argumentExprCtxs = ctx.expressionList();
    extractCallArguments(callExpr, argumentExprCtxs);
    return expression(callExpr, getPosition(ctx));
  }

  /**
   * Call arguments are free format expressions.
   */
  private void extractCallArguments(CallExpression.Builder callExpr,
      ExpressionListContext argumentExprCtxs) {
    // A call with no argument list gets no arguments. Each argument goes through
    // extractExpression, so deeply nested arguments count toward the expression depth limit.
    if (argumentExprCtxs != null) {
      List<Expression.Builder> args = extractExpressionList(argumentExprCtxs.expression());
      for (Expression.Builder arg : args) {
        callExpr.addArguments(arg);
      }
    }
  }

  private Expression.Builder extractMemberLookupSimpleExpression(
      MemberLookupSimpleExpressionContext ctx) {
    Expression.Builder operand = extractSimpleExpression(ctx.simpleExpression());
    // A member lookup becomes a Member whose operand is the receiver. The id is taken from the
    // keyword-id text.
    Identifier.Builder id = makeIdentifier(ctx.keywordId());
    Member.Builder memberExpr = Member.newBuilder()
        .setId(id)
        .setOperand(operand);
    return expression(memberExpr, getPosition(ctx));
  }

  private Expression.Builder extractListLookupSimpleExpression(
      ListLookupSimpleExpressionContext ctx) {
    Expression.Builder operand = extractSimpleExpression(ctx.simpleExpression());
    CallExpression.Builder callExpr = CallExpression.newBuilder()
        .setOperand(operand);

    // An index lookup becomes LOOKUP_INDEX with one argument. A range lookup becomes LOOKUP_RANGE
    // with exactly two arguments, and an omitted bound is filled with a null literal. For example,
    // a range with only an upper bound of 3 yields the arguments (null, 3).
    if (ctx.listIndex() instanceof IndexLookupContext) {
      IndexLookupContext indexCtx = (IndexLookupContext) ctx.listIndex();
      callExpr.setFunctionName(
          makeIdentifier(FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(), ctx));
      callExpr.addArguments(extractExpression(indexCtx.expression()));
    } else if (ctx.listIndex() instanceof RangeLookupContext) {
      callExpr.setFunctionName(
          makeIdentifier(FunctionTemplate.BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(), ctx));
      RangeLookupContext rangeLookupCtx = (RangeLookupContext) ctx.listIndex();
      if (rangeLookupCtx.expr1 != null) {
        callExpr.addArguments(extractExpression(rangeLookupCtx.expr1));
      } else {
        callExpr.addArguments(expression(NULL_LITERAL, getPosition(ctx)));
      }
      if (rangeLookupCtx.expr2 != null) {
        callExpr.addArguments(extractExpression(rangeLookupCtx.expr2));
      } else {
        callExpr.addArguments(expression(NULL_LITERAL, getPosition(ctx)));
      }
    } else {
      throw handleInvalidContext(ctx);
    }
    return expression(callExpr, getPosition(ctx));
  }

  private Expression.Builder extractVariableSimpleExpression(VariableSimpleExpressionContext ctx) {
    // A bare variable is a Member with an id and no operand. The missing operand is what
    // distinguishes it from a member lookup.
    return expression(Member.newBuilder()
        .setId(makeIdentifier(ctx.localVariableId())), getPosition(ctx));
  }

  private Expression.Builder extractPathSimpleExpression(PathSimpleExpressionContext context) {
    Path.Builder path = Path.newBuilder();
    List<PathExpressionSegmentContext> segments = context.pathExpression().pathExpressionSegment();
    // Capture names are checked for duplicates within this one path expression only.
    Set<String> binds = Sets.newHashSet();
    for (PathExpressionSegmentContext segment : segments) {
      path.addSegments(extractPathExpressionSegment(context, segment, binds));
    }
    return Expression.newBuilder()
        .setPath(path.build())
        .setSourcePosition(getPosition(context));
  }

  private PathSegment extractPathExpressionSegment(PathSimpleExpressionContext context,
      PathExpressionSegmentContext segment, Set<String> binds) {
    // A segment is either an embedded expression or a declaration-style segment. The latter reuses
    // extractPathDeclSegment with a null glob message, so glob placement is not restricted here.
    if (segment.expression() != null) {
      return PathSegment.newBuilder()
          .setExpression(extractExpression(segment.expression())).build();
    } else if (segment.pathDeclSegment() != null) {
      PathDeclSegmentContext pathDeclSegment = segment.pathDeclSegment();
      return extractPathDeclSegment(pathDeclSegment, binds, /*globErrorMesssage=*/null);
    } else {
      throw handleInvalidContext(context);
    }
  }

  private String getPathSegmentText(TerminalNode pathSegmentNode) {
    // The token's first character is dropped before URL decoding. If decoding fails, an error
    // naming the undecoded text is reported and the segment text becomes empty so extraction can
    // continue.
    String pathSegmentToDecode = pathSegmentNode.getText().substring(1);
    try {
      return UrlEncoder.decode(pathSegmentToDecode);
    } catch (UrlEncoder.UrlDecodingException e) {
      reportIssue(CompilationIssueUtils.makeError(
          getPosition(pathSegmentNode),
          FirebaseRulesMessages.URL_DECODE_ERROR,
          pathSegmentToDecode,
          e.getMessage()));
      return "";
    }
  }

  private void ensureUniqueCapture(Set<String> binds, Identifier identifier) {
    // A repeated name is reported at the identifier's position but is still added. Every later
    // repeat of the same name is reported too.
    if (binds.contains(identifier.getName())) {
      reportIssue(CompilationIssueUtils.makeError(
          identifier,
          FirebaseRulesMessages.BIND_REDEFINITION,
          identifier.getName()));
    }
    binds.add(identifier.getName());
  }

  private Expression.Builder extractLiteralExpression(LiteralExpressionContext ctx) {
    // No position is set here. extractExpression sets it on the result when this is reached
    // through a primary expression.
    return Expression.newBuilder().setLiteral(extractLiteral(ctx.literal()));
  }

  private Expression.Builder extractExpression(ExpressionContext ctx) {
    // The position is computed before the depth check, so the too-complex error and the normal
    // result both point at the start of the context.
    SourcePosition position = getPosition(ctx);
    nestedExpressionDepth++;
    try {
      // Reaching the limit returns an empty expression without visiting any children, which stops
      // the recursion. The finally block still restores the counter.
      if (nestedExpressionDepth >= MAX_ALLOWED_EXPRESSION_DEPTH) {
        // Bail out and avoid excessive recursion.
        reportIssue(
            CompilationIssueUtils.makeError(
                position,
                FirebaseRulesMessages.EXPRESSION_TOO_COMPLEX));
        return Expression.newBuilder();
      }
      Expression.Builder expr;

      // Each parse-context subtype has its own extractor, and any unlisted subtype raises a
      // RuntimeException.
      if (ctx instanceof PrimaryExpressionContext) {
        expr = extractSimpleExpression(((PrimaryExpressionContext) ctx).simpleExpression());
      } else if (ctx instanceof UnaryAdditiveExpressionContext) {
        expr = extractUnaryAdditiveExpression((UnaryAdditiveExpressionContext) ctx);
      } else if (ctx instanceof NotExpressionContext) {
        expr = extractNotExpression((NotExpressionContext) ctx);
      } else if (ctx instanceof MultiplicativeExpressionContext) {
        expr = extractMultiplicativeExpression((MultiplicativeExpressionContext) ctx);
      } else if (ctx instanceof AdditiveExpressionContext) {
        expr = extractAdditiveExpression((AdditiveExpressionContext) ctx);
      } else if (ctx instanceof RelationalExpressionContext) {
        expr = extractRelationalExpression((RelationalExpressionContext) ctx);
      } else if (ctx instanceof EqualityExpressionContext) {
        expr = extractEqualityExpression((EqualityExpressionContext) ctx);
      } else if (ctx instanceof LogicalAndExpressionContext) {
        expr = extractLogicalAndExpression((LogicalAndExpressionContext) ctx);
      } else if (ctx instanceof LogicalOrExpressionContext) {
        expr = extractLogicalOrExpression((LogicalOrExpressionContext) ctx);
      } else if (ctx instanceof ExprIsTypeIdExpressionContext) {
        expr = extractIsTypeExpression((ExprIsTypeIdExpressionContext) ctx);
      } else if (ctx instanceof ExprInExpressionContext) {
        expr = extractInExpression((ExprInExpressionContext) ctx);
      } else if (ctx instanceof TernaryExpressionContext) {
        expr = extractTernaryExpression((TernaryExpressionContext) ctx);
      } else if (ctx instanceof UnsupportedAdditivePostfixContext
          || ctx instanceof UnsupportedAdditivePrefixContext) {
        // Unsupported prefix and postfix additive forms produce an empty expression here, and this
        // method reports no issue for them.
        expr = Expression.newBuilder();
      } else {
        throw handleInvalidContext(ctx);
      }

      // This replaces any position set by the helper, such as the operator-token position from
      // extractOperator, with the start of the whole context.
      expr.setSourcePosition(position);
      return expr;
    } finally {
      nestedExpressionDepth--;
    }
  }

  /**
   * Simple expressions do not change the depth counter. Nesting is counted only when they recurse
   * back into extractExpression.
   */
  private Expression.Builder extractSimpleExpression(SimpleExpressionContext ctx) {
    Expression.Builder expr;
    if (ctx instanceof ParenSimpleExpressionContext) {
      expr = extractParenSimpleExpression((ParenSimpleExpressionContext) ctx);
    } else if (ctx instanceof ListSimpleExpressionContext) {
      expr = extractListSimpleExpression((ListSimpleExpressionContext) ctx);
    } else if (ctx instanceof MapSimpleExpressionContext) {
      expr = extractMapSimpleExpression((MapSimpleExpressionContext) ctx);
    } else if (ctx instanceof PackagedFunctionCallSimpleExpressionContext) {
      expr = extractPackagedFunctionCallSimpleExpression(
          (PackagedFunctionCallSimpleExpressionContext) ctx);
    } else if (ctx instanceof MemberFunctionCallSimpleExpressionContext) {
      expr = extractMemberFunctionCallSimpleExpression((MemberFunctionCallSimpleExpressionContext) ctx);
    } else if (ctx instanceof MemberLookupSimpleExpressionContext) {
      expr = extractMemberLookupSimpleExpression((MemberLookupSimpleExpressionContext) ctx);
    } else if (ctx instanceof ListLookupSimpleExpressionContext) {
      expr = extractListLookupSimpleExpression((ListLookupSimpleExpressionContext) ctx);
    } else if (ctx instanceof FunctionCallSimpleExpressionContext) {
      expr = extractFunctionCallSimpleExpression((FunctionCallSimpleExpressionContext) ctx);
    } else if (ctx instanceof VariableSimpleExpressionContext) {
      expr = extractVariableSimpleExpression((VariableSimpleExpressionContext) ctx);
    } else if (ctx instanceof PathSimpleExpressionContext) {
      expr = extractPathSimpleExpression((PathSimpleExpressionContext) ctx);
    } else if (ctx instanceof LiteralExpressionContext) {
      expr = extractLiteralExpression((LiteralExpressionContext) ctx);
    } else {
      throw handleInvalidContext(ctx);
    }
    return expr;
  }

  private Expression.Builder extractOperator(Token operator, ExpressionContext... argumentExprCtxs) {
    // The FunctionTemplate is found by the operator's token type, and a type absent from the table
    // throws NullPointerException. The function name carries the operator token's position, and
    // each operand is extracted recursively in the order it was given.
    FunctionTemplate functionTemplate = BUILT_IN_FUNCTION_NAME_MAP.get(operator.getType());
    checkNotNull(functionTemplate, "Cannot find operator: " + operator);
    CallExpression.Builder callExpr = CallExpression.newBuilder();
    callExpr.setFunctionName(makeIdentifier(functionTemplate.getFunctionName(), operator));
    for (ExpressionContext argumentExprCtx : argumentExprCtxs) {
      Expression.Builder argumentExpr = extractExpression(argumentExprCtx);
      callExpr.addArguments(argumentExpr);
    }
    return expression(callExpr, getPosition(operator));
  }

  /**
   * Results keep the input order, and an empty input gives an empty list.
   */
  private List<Expression.Builder> extractExpressionList(List<ExpressionContext> exprCtxs) {
    List<Expression.Builder> expressionList = Lists.newArrayList();
    for (ExpressionContext exprCtx : exprCtxs) {
      expressionList.add(extractExpression(exprCtx));
    }
    return expressionList;
  }

  private Literal.Builder extractLiteral(LiteralContext ctx) {
    // The null keyword returns the shared NULL_LITERAL builder rather than a new one.
    if (ctx.NULL() != null) {
      return NULL_LITERAL;
    }
    Literal.Builder literal = Literal.newBuilder();
    // The numeric and bytes branches return on success. On a parse failure they report
    // INVALID_NUMBER_LITERAL or INVALID_BYTES_LITERAL and fall through to return the empty
    // builder. For example, integer text 9223372036854775808 overflows Long.parseLong and ends up
    // here.
    if (ctx.NUM_INT() != null) {
      try {
        return literal.setLongValue(Long.parseLong(ctx.NUM_INT().getText()));
      } catch (NumberFormatException e) {
        addError(
            ctx.getStart(), FirebaseRulesMessages.INVALID_NUMBER_LITERAL, ctx.NUM_INT().getText());
      }
    } else if (ctx.NUM_FLOAT() != null) {
      try {
        return literal.setDoubleValue(Double.parseDouble(ctx.NUM_FLOAT().getText()));
      } catch (NumberFormatException e) {
        addError(ctx.getStart(), FirebaseRulesMessages.INVALID_NUMBER_LITERAL,
            ctx.NUM_FLOAT().getText());
      }
    } else if (ctx.STRING() != null) {
      String text = ctx.STRING().getText();
      // String literals are decoded from their quoted token text into the literal value.
      return literal.setStringValue(StringDecoder.decodeUtf8String(text));
    } else if (ctx.BYTES() != null) {
      try {
        return literal.setBytesValue(StringDecoder.decodeByteString(ctx.BYTES().getText()));
      } catch (IllegalArgumentException e) {
        addError(
            ctx.getStart(), FirebaseRulesMessages.INVALID_BYTES_LITERAL, ctx.BYTES().getText());
      }
    } else if (ctx.TRUE() != null) {
      return literal.setBoolValue(true);
    } else if (ctx.FALSE() != null) {
      return literal.setBoolValue(false);
    } else if (ctx.UNPAIRED_DOUBLE_QUOTE() != null || ctx.UNPAIRED_SINGLE_QUOTE() != null) {
      // Unpaired quotes yield an empty literal without reporting further errors.
      return Literal.newBuilder();
    } else {
      // A literal matching none of the token kinds is an unexpected parse shape and raises a
      // RuntimeException.
      throw handleInvalidContext(ctx);
    }
    return literal;
  }

  private void addError(
      Token token, MessageReference messageReference, String... params) {
    // The error is positioned at the given token, and the params fill the message's placeholders.
    reportIssue(CompilationIssueUtils.makeError(getPosition(token), messageReference, params));
  }

  private Identifier.Builder makeIdentifier(ParserRuleContext ctx) {
    // The identifier takes the full text of the context as its name and the context's first token
    // as its position.
    return makeIdentifier(ctx.getText(), ctx);
  }

  private Identifier.Builder makeIdentifier(String name, ParserRuleContext ctx) {
    return makeIdentifier(name, ctx.getStart());
  }

  private Identifier.Builder makeIdentifier(String name, Token token) {
    return Identifier.newBuilder()
        .setName(name)
        .setSourcePosition(getPosition(token));
  }

  private SourcePosition getPosition(ParserRuleContext ctx) {
    // A context is positioned at its first token, so multi-token constructs point at their start.
    return getPosition(ctx.getStart());
  }

  private SourcePosition getPosition(TerminalNode node) {
    return getPosition(node.getSymbol());
  }

  private SourcePosition getPosition(Token token) {
    return sourcePositionFactory.fromToken(token).build();
  }

  private RuntimeException handleInvalidContext(ParserRuleContext ctx) {
    // The exception is returned rather than thrown, so call sites can write throw
    // handleInvalidContext(...) and the compiler treats that branch as ending.
    return new RuntimeException("Invalid context" + ctx.getText());
  }

  private Expression.Builder expression(
      CallExpression.Builder callExpression, SourcePosition sourcePosition) {
    // These overloads each wrap one expression kind in an Expression with a position. The call,
    // list, map, member and literal versions differ only in which field they set.
    return Expression.newBuilder()
        .setCall(callExpression)
        .setSourcePosition(sourcePosition);
  }

  private Expression.Builder expression(
      ListExpression.Builder listExpression, SourcePosition sourcePosition) {
    return Expression.newBuilder()
        .setList(listExpression)
        .setSourcePosition(sourcePosition);
  }

  private Expression.Builder expression(
      MapExpression.Builder mapExpression, SourcePosition sourcePosition) {
    return Expression.newBuilder()
        .setMap(mapExpression)
        .setSourcePosition(sourcePosition);
  }

  private Expression.Builder expression(Member.Builder member, SourcePosition sourcePosition) {
    return Expression.newBuilder()
        .setMember(member)
        .setSourcePosition(sourcePosition);
  }

  private Expression.Builder expression(Literal.Builder literal, SourcePosition sourcePosition) {
    return Expression.newBuilder()
        .setLiteral(literal)
        .setSourcePosition(sourcePosition);
  }

  private void reportIssue(final Issue issue) {
    // Each registered listener receives the issue synchronously, and extraction then continues.
    // With no listeners registered, the issue is dropped.
    for (FirebaseRulesIssueListener listener : issueClients) {
      listener.onIssue(issue);
    }
  }
}
