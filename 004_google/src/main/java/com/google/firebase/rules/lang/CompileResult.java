package com.google.firebase.rules.lang;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Issue;

import java.util.List;

/**
 * The outcome of a compilation: the ruleset AST, the issues found and the parser strategy that
 * produced the AST.
 */
public final class CompileResult {

  /** The ANTLR prediction mode the AST was parsed with. */
  public enum ParserStrategy {
    SLL,
    LL
  }

  private final RulesetAst rulesetAst;
  private final ImmutableList<Issue> issues;
  private final ParserStrategy parserStrategy;
  private final boolean includeSourceOffset;
  private final ImmutableList<File> files;

  /**
   * The issues are copied, so later changes to the given list do not show here.
   *
   * @param includeSourceOffset whether the source positions carry offsets into the files
   * @param files the compiled files
   */
  public CompileResult(RulesetAst rulesetAst, List<Issue> issues, ParserStrategy parserStrategy,
      boolean includeSourceOffset, ImmutableList<File> files) {
    this.rulesetAst = rulesetAst;
    this.issues = ImmutableList.copyOf(issues);
    this.parserStrategy = parserStrategy;
    this.includeSourceOffset = includeSourceOffset;
    this.files = files;
  }

  public RulesetAst getRulesetAst() {
    return rulesetAst;
  }

  public List<Issue> getIssues() {
    return issues;
  }

  public ParserStrategy getParserStrategy() {
    return parserStrategy;
  }

  /** True when any issue has ERROR severity; warnings alone do not count. */
  public boolean hasCompilationError() {
    return CompilationIssueUtils.hasCompileError(issues);
  }
}
