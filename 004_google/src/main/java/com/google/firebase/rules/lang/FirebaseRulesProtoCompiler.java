package com.google.firebase.rules.lang;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.lang.CompileResult.ParserStrategy;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.common.FirebaseRulesLangOptions;
import com.google.firebase.rules.lang.common.SourcePositionUtils;
import com.google.firebase.rules.lang.semantic.DefaultSemanticValidator;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.utils.LoggingUtils;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourceOrBuilder;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.concurrent.ThreadSafe;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.DefaultErrorStrategy;
import org.antlr.v4.runtime.InputMismatchException;
import org.antlr.v4.runtime.NoViableAltException;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.atn.PredictionMode;

/**
 * Firebase rules compiler class that compiles a Firebase rules file to a
 * {@link RulesetAst} proto.
 *
 * <p>The compiler is thread safe.
 */
@ThreadSafe
public class FirebaseRulesProtoCompiler {
  /**
   * Each call to compileUnit builds its own CompilerInstance, so the lexer, parser and issue list
   * are never shared between threads.
   */
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * An instance of a compiler that will be used to parse the AST.
   */
  private class CompilerInstance {
    private final SourcePositionFactory sourcePositionFactory;
    private final FirebaseRulesLexer     lexer;
    private final CommonTokenStream      tokens;
    private final FirebaseRulesParser    parser;
    private final List<Issue>            issues;
    private final CompilerIssueCollector compilerIssueCollector;
    private final ImmutableList<File> files;

    CompilerInstance(
        SourcePositionFactory sourcePositionFactory,
        final CharStream input,
        ImmutableList<File> files) {
      this.sourcePositionFactory = sourcePositionFactory;
      this.files = files;
      // Instantiate a lexer and parser objects that will be used to parse input expression.
      lexer = new FirebaseRulesLexer(input);
      tokens = new CommonTokenStream(lexer);
      parser = new FirebaseRulesParser(tokens);
      // This is the same list the collector appends to, so clearing it in reset() also drops what
      // the collector has reported.
      issues = Lists.newLinkedList();
      compilerIssueCollector = new CompilerIssueCollector(issues, sourcePositionFactory);

      // Register the auto-imported packages with the parser.
      for (String packageName : FirebaseRulesProtoCompiler.this.getAutoImportedPackages()) {
        parser.addPackage(packageName);
      }

      // Register compiler custom error handler.
      lexer.removeErrorListeners();
      parser.removeErrorListeners();
      lexer.addErrorListener(compilerIssueCollector);
      parser.addErrorListener(compilerIssueCollector);
    }

    /**
     * Tries parsing the input with LL(*) parser, irrespective of the options.
     *
     * <p>This is last option that need to be tried as it slower than SLL.
     */
    private CompileResult tryLLParser() {
      parser.getInterpreter().setPredictionMode(PredictionMode.LL);
      // After an SLL failure the token stream is positioned where parsing stopped. The issue list
      // may also hold the error the SLL attempt reported, so both are rewound before reparsing.
      reset();
      checkForCompilationErrors();
      if (!issues.isEmpty()) {
        return new CompileResult(
            RulesetAst.getDefaultInstance(),
            issues,
            ParserStrategy.LL,
            sourcePositionFactory.includeSourceOffset(), files);
      }
      // The check pass consumed the tokens and left the list empty, so rewinding here lets the
      // generating pass start from the first token.
      reset();

      // Reaching this point with SLL-first enabled means SLL threw on input that LL accepts
      // without errors.
      if (FirebaseRulesProtoCompiler.this.options.trySllFirst()) {
        logger
            .atWarning()
            .log(
                "[%d] Compilation failed with SLL while LL strategy passed.",
                LoggingUtils.getTraceId());
      }
      return compileNoErrorRecovery(PredictionMode.LL);
    }

    private void reset() {
      tokens.reset();
      issues.clear();
    }

    private void checkForCompilationErrors() {
      // Recovery is enabled here so one pass reports every syntax error instead of stopping at the
      // first.
      parser.setErrorHandler(new CompilerErrorStrategy(false));
      FirebaseRulesParserBaseVisitor<Void> visitor = new FirebaseRulesParserBaseVisitor<>();
      visitor.visit(parser.ruleset());
    }

    /** Compiles the ruleset with the given prediction mode, without error recovery. */
    private CompileResult compileNoErrorRecovery(PredictionMode predictionMode) {
      parser.getInterpreter().setPredictionMode(predictionMode);
      // With recovery suppressed, the first recognition error is thrown as a plain
      // RuntimeException. compileUnit catches that exception to fall back to LL.
      parser.setErrorHandler(new CompilerErrorStrategy(true));

      FirebaseRulesProtoAstGenerator generator =
          new FirebaseRulesProtoAstGenerator(
              sourcePositionFactory,
              FirebaseRulesProtoCompiler.this.options.allowLetBindings(),
              FirebaseRulesProtoCompiler.this.options.allowImportStatements(),
              FirebaseRulesProtoCompiler.this.options.allowTernaryOperator());
      generator.addIssueListener(compilerIssueCollector);
      RulesetAst.Builder generatedAst = generator.generateCode(parser);
      return new CompileResult(
          generatedAst.build(),
          issues,
          getParserStrategy(predictionMode),
          sourcePositionFactory.includeSourceOffset(), files);
    }

    private ParserStrategy getParserStrategy(PredictionMode predictionMode) {
      // Any mode other than SLL, including LL_EXACT_AMBIG_DETECTION, is reported as LL.
      return predictionMode == PredictionMode.SLL ? ParserStrategy.SLL : ParserStrategy.LL;
    }
  }

  /**
   * Error listener class that will override the default behavior of ANTLR parser.
   *
   * <p>The purpose for this class is to record all errors (syntax/semantic) as issues.
   */
  private static class CompilerIssueCollector extends BaseErrorListener
      implements FirebaseRulesIssueListener {
    private final Collection<Issue>      issues;
    private final SourcePositionFactory sourcePositionFactory;

    public CompilerIssueCollector(
        Collection<Issue> issues, SourcePositionFactory sourcePositionFactory) {
      this.issues = issues;
      this.sourcePositionFactory = sourcePositionFactory;
    }

    @Override
    public void onIssue(Issue issue) {
      issues.add(issue);
    }

    @Override
    public void syntaxError(
        final Recognizer<?, ?> recognizer,
        Object offendingSymbol,
        int line,
        int charPositionInLine,
        String msg,
        RecognitionException e) {
      this.onIssue(
          Issue.newBuilder()
              .setSeverity(Issue.Severity.ERROR)
              .setDescription(msg)
              .setSourcePosition(sourcePositionFactory.fromSyntaxError(offendingSymbol, recognizer))
              .build());
    }
  }

  /**
   * Replaces ANTLR's messages with short "Unexpected ..." texts. When suppressRecovery is set,
   * parsing is aborted instead of repaired.
   */
  private static class CompilerErrorStrategy extends DefaultErrorStrategy {
    private final boolean supressRecovery;

    CompilerErrorStrategy(boolean suppressRecovery) {
      this.supressRecovery = suppressRecovery;
    }

    @Override
    protected void reportNoViableAlternative(Parser parser, NoViableAltException e) {
      // A stray "}" is reported as "Unexpected '}'.", and a missing token as "Unexpected input.".
      parser.notifyErrorListeners(e.getOffendingToken(), formatError(e.getOffendingToken()), e);
    }

    @Override
    protected void reportUnwantedToken(Parser parser) {
      parser.notifyErrorListeners(formatError(parser.getCurrentToken()));
    }

    private String formatError(Token t) {
      return t != null ? String.format("Unexpected '%s'.", t.getText()) : "Unexpected input.";
    }

    @Override
    public void recover(Parser recognizer, RecognitionException e) {
      if (supressRecovery) {
        // compileUnit matches on exactly RuntimeException with a RecognitionException cause.
        // Wrapping in a subclass would skip the LL fallback.
        throw new RuntimeException(e);
      }
      super.recover(recognizer, e);
    }

    @Override
    public Token recoverInline(Parser recognizer) throws RecognitionException {
      if (supressRecovery) {
        // Otherwise ANTLR would repair a single missing or extra token and continue. This throws
        // through the same fallback path as recover().
        throw new RuntimeException(new InputMismatchException(recognizer));
      }
      return super.recoverInline(recognizer);
    }

    /**
     * Skipping sync means extra tokens are not dropped before a decision. The mismatch surfaces as
     * a RecognitionException instead.
     */
    @Override
    public void sync(Parser recognizer) {
      if (supressRecovery) {
        // Not doing any special recovery here.
        return;
      }
      super.sync(recognizer);
    }
  }

  /**
   * The compiler options.
   */
  private final FirebaseRulesLangOptions options;

  protected FirebaseRulesProtoCompiler(FirebaseRulesLangOptions options) {
    this.options = options;
  }

  /**
   * Instantiate FirebaseRulesProtoCompiler with default options.
   */
  public static FirebaseRulesProtoCompiler create() {
    return create(
        FirebaseRulesLangOptions.builder().build());
  }

  /**
   * Instantiate FirebaseRulesProtoCompiler with given options.
   *
   * @param options A set of compiler options.
   */
  public static FirebaseRulesProtoCompiler create(FirebaseRulesLangOptions options) {
    return new FirebaseRulesProtoCompiler(options);
  }

  /** The compiler of the standalone tool, with default options. */
  public static FirebaseRulesProtoCompiler createStandalone() {
    return create();
  }

  /** The compiler of the standalone tool, with the given options. */
  public static FirebaseRulesProtoCompiler createStandalone(FirebaseRulesLangOptions options) {
    return create(options);
  }

  /**
   * Compile Rules from given source.
   *
   * <p>Compile Rules to AST proto. Catches the non-semantic errors/warnings and returns List of
   * Issues. For semantic errors/warnings, use {@link #performSemanticValidation(
   * RulesetAstOrBuilder)} API.
   *
   * <p>By default, this method uses 2 step parser strategy. It first tries to parse the input
   * using SLL parser. If it fails, it then tries the LL parser.
   *
   * @param source the source information describing rules.
   * @return the compilation result with Rules AST.
   */
  public CompileResult compile(SourceOrBuilder source) {
    List<Issue> issues = Lists.newLinkedList();
    RulesetAst.Builder rulesetAst = RulesetAst.newBuilder();
    ParserStrategy parserStrategy = ParserStrategy.LL;

    // Every file's result carries the full file list, not only the file being compiled.
    ImmutableList<File> files = ImmutableList.copyOf(source.getFilesList());
    for (int i = 0; i < source.getFilesCount(); ++i) {
      File sourceFile = source.getFiles(i);
      CompileResult compileResult =
          compileFile(
              new SourcePositionFactory(options.includeSourceOffset(), /* sourceFileIndex= */ i),
              sourceFile,
              files);
      // mergeFrom appends repeated fields, so rules from later files follow those of earlier
      // files.
      rulesetAst.mergeFrom(compileResult.getRulesetAst());
      issues.addAll(compileResult.getIssues());
      // Only the last file's strategy is reported. With no files it stays LL.
      parserStrategy = compileResult.getParserStrategy();
    }

    // After a syntax error a file's AST may be the empty default instance, so semantic checks run
    // only on fully parsed input.
    if (!CompilationIssueUtils.hasCompileError(issues)) {
      issues.addAll(performSemanticValidation(rulesetAst));
    }

    // Add all filemetadata excluding file contents.
    rulesetAst.addAllFileMetadata(
        source.getFilesList().stream()
            .map(file -> file.toBuilder().clearContent().build())
            .collect(Collectors.toList()));
    // File metadata must already be on the builder here, because createResult uses it to fill in
    // issue file names.
    return createResult(
        rulesetAst,
        issues,
        parserStrategy,
        options.includeSourceOffset(), files);
  }

  private CompileResult compileFile(
      SourcePositionFactory sourcePositionFactory, File sourceFile, ImmutableList<File> files) {
    // An empty file is never parsed. It yields an empty ruleset and one EMPTY_RULES_CONTENT error,
    // reported as SLL.
    if (!sourceFile.getContent().isEmpty()) {
      try {
        CharStream fileStream = readInputStream(sourceFile);
        return compileUnit(sourcePositionFactory, fileStream, files);
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
    // Files with no content are not parsed; return an empty ruleset and give an error.
    return new CompileResult(
        RulesetAst.getDefaultInstance(),
        ImmutableList.of(
            CompilationIssueUtils.makeError(
                sourcePositionFactory.getEmptyPosition().build(),
                FirebaseRulesMessages.EMPTY_RULES_CONTENT)),
        ParserStrategy.SLL,
        sourcePositionFactory.includeSourceOffset(), files);
  }

  /**
   * Compile Rules from given character stream.
   *
   * <p>Compile Rules to AST proto. Catches the non-semantic errors/warnings and returns List of
   * Issues. For semantic errors/warnings, use {@link #performSemanticValidation(
   * RulesetAstOrBuilder)} API.
   *
   * <p>By default, this method uses 2 step parser strategy. It first tries to parse the input
   * using SLL parser. If it fails, it then tries the LL parser.
   *
   * @param sourcePositionFactory provides a factory class to generate source positions based on
   * offsets
   * @param input the source information describing rules.
   * @return the compilation result with Rules AST.
   */
  public CompileResult compileUnit(
      SourcePositionFactory sourcePositionFactory, CharStream input, ImmutableList<File> files) {
    CompilerInstance compilerInstance = new CompilerInstance(sourcePositionFactory, input, files);

    // Try the faster SLL parser first and fall back to LL on a recognition error.
    if (!options.trySllFirst()) {
      // Without SLL-first, input goes straight to the two-pass LL parse.
      return compilerInstance.tryLLParser();
    }

    try {
      return compilerInstance.compileNoErrorRecovery(PredictionMode.SLL);
    } catch (RuntimeException ex) {
      // Only the exception thrown by CompilerErrorStrategy triggers the retry. Subclasses such as
      // NullPointerException, and other causes, are rethrown.
      if (ex.getClass() == RuntimeException.class && ex.getCause() instanceof RecognitionException) {
        return compilerInstance.tryLLParser();
      }
      throw ex;
    }
  }

  /**
   * Performs semantic validation of the input AST. Note: For successful validation of expression,
   * syntax validations should be successful first.
   *
   * @param rulesetAst the AST to validate.
   * @return the issues found during validation.
   */
  public List<Issue> performSemanticValidation(RulesetAstOrBuilder rulesetAst) {
    // A new validator is created on every call, using this compiler's options.
    return DefaultSemanticValidator.create(options).check(rulesetAst);
  }

  /**
   * Returns the set of auto imported modules supported by firebase rules.
   *
   * @return A set of auto imported modules supported by the firebase rules compiler.
   */
  public ImmutableSet<String> getAutoImportedPackages() {
    // Adds all supported packages
    return ImmutableSet.<String>builder()
        .add("datastore")
        .add("duration")
        .add("hashing")
        .add("latlng")
        .add("math")
        .add("timestamp")
        .build();
  }

  @VisibleForTesting
  CharStream readInputStream(File sourceFile) throws IOException {
    // CharStreams.fromStream decodes the bytes as UTF-8.
    return CharStreams.fromStream(
        new ByteArrayInputStream(sourceFile.getContentBytes().toByteArray()));
  }

  private CompileResult createResult(
      final RulesetAst.Builder generatedCode,
      List<Issue> issues,
      ParserStrategy parserStrategy,
      boolean includeSourceOffset,
      ImmutableList<File> files) {
    // Issues are rebuilt so each source position carries a file name, looked up from the file
    // metadata.
    return new CompileResult(
        generatedCode.build(),
        issues.stream()
            .map(
                issue ->
                    issue.toBuilder()
                        .setSourcePosition(
                            SourcePositionUtils.fillFileName(
                                issue.getSourcePosition(), generatedCode.getFileMetadataList()))
                        .build())
            .collect(Collectors.toList()),
        parserStrategy,
        includeSourceOffset,
        files);
  }
}
