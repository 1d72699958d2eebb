Feature: pellaro sample

  @testId=PEL-1 @storyId=PEL-10
  Scenario: Helper lists the feature files
    * def Helper = Java.type('pellaro.lib.Helper')
    * json files = Helper.getFiles('/src/test/resources/features')
    * match files[*].name contains 'sample.feature'

  @testId=PEL-2
  Scenario: a check that fails
    * match 1 == 2
